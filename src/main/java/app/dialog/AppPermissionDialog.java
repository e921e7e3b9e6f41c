/*
 * Lists the permissions one app requests and lets a click flip a changeable one with pm grant or
 * pm revoke. The dialog passes itself as the AppActionListener of AppActionHandler.command. A
 * successful command therefore calls onAppChanged, which rebuilds the list from PackageManager; a
 * failed one only shows a toast and leaves the list as it was.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import app.adapters.AppInfo;
import app.adapters.PermissionAdapter;
import app.adapters.PermissionItem;

/** The permissions an app asks for, each granted or not; Enter grants or revokes a changeable one. */
public final class AppPermissionDialog extends BaseDialog2 implements AppActionListener {
    public final AppInfo app;
    public final PermissionAdapter adapter = new PermissionAdapter();

    public AppPermissionDialog(Activity activity, Context context, AppInfo app) {
        super(activity, context, R.layout.dialog_app_permission, 0);
        this.app = app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.permission_title)).setText(app.appName + " 的权限");
        TvRecyclerView list = findViewById(R.id.permission_list);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            PermissionItem item = (PermissionItem) a.getItem(position);
            if (item.adjustable) {
                // No dialog is passed, so this dialog stays open after a change. The granted flag
                // read at click time picks both the pm verb and the toast text.
                AppActionHandler.command(null, app, this, (item.granted ? "pm revoke " : "pm grant ") + app.packageName + " " + item.name, item.granted ? "已拒绝" : "已允许");
            }
        });
        load();
    }

    /** Reads the permissions again from the device. */
    public void load() {
        PackageManager pm = context.getPackageManager();
        adapter.getItems().clear();
        try {
            PackageInfo info = pm.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null for an app that requests none; the loop then adds
            // nothing, and an empty list is shown.
            for (int i = 0; info.requestedPermissions != null && i < info.requestedPermissions.length; i++) {
                PermissionItem item = new PermissionItem();
                item.name = info.requestedPermissions[i];
                // requestedPermissionsFlags runs parallel to requestedPermissions, so the same
                // index gives this permission's grant bit.
                item.granted = (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                item.level = "普通";
                item.description = "";
                // These defaults stay when getPermissionInfo throws, for instance for a permission
                // not defined on the device. Such a row shows as normal, has no description and
                // stays clickable.
                item.adjustable = true;
                try {
                    PermissionInfo p = pm.getPermissionInfo(item.name, 0);
                    CharSequence label = p.loadDescription(pm);
                    item.description = label == null ? "" : label.toString();
                    item.level = p.getProtection() == PermissionInfo.PROTECTION_DANGEROUS ? "危险" : "普通";
                    // Only signature-level permissions are locked against clicks;
                    // PROTECTION_DANGEROUS only changes the shown level.
                    item.adjustable = p.getProtection() != PermissionInfo.PROTECTION_SIGNATURE;
                } catch (Exception ignored) {
                }
                item.grantCount = "";
                adapter.add(item);
            }
        } catch (Exception e) {
            dismiss();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /** A grant or revoke went through: the list follows. */
    @Override
    public void onAppChanged(AppInfo changed) {
        load();
    }
}
