/*
 * Lists the BOOT_COMPLETED receivers of non-system apps, disabled ones included, followed by a
 * placeholder row. Clicking the placeholder replaces it with the system apps' receivers. Clicking
 * a receiver flips its enabled setting through PackageManager.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

import app.adapters.ComponentAdapter;
import app.util.ToastHelper;

/**
 * 自启动: the apps' receivers of the boot broadcast, each enabled or disabled by a click; the last
 * row adds the system apps' receivers.
 */
public final class AutoStartDialog extends BaseDialog2 {
    public final ComponentAdapter adapter = new ComponentAdapter();

    public AutoStartDialog(Activity activity, Context context) {
        super(activity, context);
        setContentView(2131492943);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(2131297170)).setText("自启动管理");
        TvRecyclerView listView = findViewById(2131297086);
        adapter.setItems(receivers(false));
        // A row without activityInfo is the one that shows the system apps.
        adapter.add(new ResolveInfo());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> toggle(position));
    }

    /** The boot receivers of the system apps, or of the others. */
    public ArrayList<ResolveInfo> receivers(boolean system) {
        ArrayList<ResolveInfo> list = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), PackageManager.MATCH_DISABLED_COMPONENTS)) {
            // The FLAG_SYSTEM bit of the owning app is compared with system, so each call returns
            // only one of the two groups.
            if (((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                list.add(info);
            }
        }
        return list;
    }

    public void toggle(int position) {
        ResolveInfo info = (ResolveInfo) adapter.getItem(position);
        // The placeholder is removed before the system receivers are appended, so the system group
        // can be added only once.
        if (info.activityInfo == null) {
            adapter.removeAt(position);
            adapter.addAll(receivers(true));
            return;
        }
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        int state = pm.getComponentEnabledSetting(component);
        // DEFAULT, the manifest's own value, is counted as enabled, so a click on a receiver in
        // that state writes DISABLED.
        boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        try {
            pm.setComponentEnabledSetting(component, enabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (SecurityException e) {
            // Changing another app's component can need a permission this app does not hold. The
            // SecurityException becomes a toast, and the row is refreshed anyway.
            ToastHelper.show("没有权限");
        }
        adapter.notifyItemChanged(position);
    }
}
