/*
 * Builds a dialog that lists either accessibility services or device-admin receivers, each marked
 * with whether it is currently on. The constructor picks the mode by which list is non-null. For
 * admins it reads each active state from DevicePolicyManager at once. For accessibility services
 * the state is filled in later by onCreate, which matches each service id against the secure
 * setting of enabled services. onCreate then binds the same items to a vertical TvRecyclerView,
 * and hands item clicks and border key events to separate handler objects.
 */
package app.dialog;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.ListClickHandler;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.adapters.AccessibilityServiceAdapter;
import app.adapters.ServiceItem;
import app.util.ListUtil;
import drawable.DrawableLoader;

public final class AccessibilityServiceDialog extends BaseDialog2 {
    public final Context context2;
    public String titleText = "";
    /**
     * ServiceItem entries, filled once by the constructor and handed to the adapter in onCreate;
     * in admin mode index i here matches index i of list2.
     */
    public final ArrayList items = new ArrayList();
    public AccessibilityServiceAdapter adapter;
    public TvRecyclerView recyclerView;
    /**
     * Set only in the admin branch; onCreate uses it to skip the settings scan, because admin
     * states were already filled in by the constructor.
     */
    public boolean isDeviceManager = false;

    public AccessibilityServiceDialog(Activity activity, Context context, List list, List list2) {
        super(activity, context);
        setContentView(2131492943);
        this.context2 = context;
        // A non-null first list wins even when list2 is also passed; list2 is then never read.
        if (list != null) {
            this.titleText = "已安装的无障碍服务(开启/关闭)";
            for (int i = 0; i < list.size(); i++) {
                this.items.add(new ServiceItem((AccessibilityServiceInfo)list.get(i)));
            }
            // Returning here leaves isDeviceManager false, so onCreate will work out each
            // service's enabled flag itself.
            return;
        }
        // An admin is on when the device has it active.
        this.isDeviceManager = true;
        this.titleText = "设备管理器(开启/关闭)";
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        for (int i = 0; i < list2.size(); i++) {
            this.items.add(new ServiceItem((ResolveInfo)list2.get(i)));
            // items starts empty and gains one entry per pass, so items.get(i) below is the entry
            // just added for this same ResolveInfo.
            ActivityInfo a = ((ResolveInfo) list2.get(i)).activityInfo;
            ((ServiceItem) this.items.get(i)).enabled = dpm.isAdminActive(new ComponentName(a.packageName, a.name));
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(2131297170)).setText(this.titleText);
        this.recyclerView = (TvRecyclerView) findViewById(2131297086);
        this.adapter = new AccessibilityServiceAdapter();
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context2, 1, false));
        this.adapter.setItems(this.items);
        this.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this.context2, DividerItemDecoration.VERTICAL);
        divider.setDrawable(DrawableLoader.load(this.context2, 2131165352));
        this.recyclerView.addItemDecoration(divider);
        if (!isDeviceManager) {
            // The setting holds the enabled services' flattened component names and is null when
            // none has been stored; the null is turned into an empty string so the contains checks
            // below simply find nothing.
            String string = Settings.Secure.getString(this.context2.getContentResolver(), "enabled_accessibility_services");
            if (string == null) {
                string = "";
            }
            for (int i = 0; i < this.adapter.getItemCount(); i++) {
                // Items are read back through the adapter's list, which holds the same entries as
                // items after setItems.
                String id = ((ServiceItem) ListUtil.get(i, this.adapter.items)).serviceInfo.getId();
                if (id == null) {
                    Log.e("出错了2", "这里出错拉");
                } else {
                    // The settings may list the service as "pkg/.Cls" or as "pkg/pkg.Cls"; match both forms
                    String altId = id.contains("/.")
                            ? id.replace("/.", "/" + id.substring(0, id.indexOf("/")) + ".")
                            : id.replace("/" + id.substring(0, id.indexOf("/")) + ".", "/.");
                    // Example: id "a.b/.S" gives altId "a.b/a.b.S", and id "a.b/a.b.S" gives altId
                    // "a.b/.S"; whichever spelling the setting holds marks the item enabled.
                    if (string.contains(id) || string.contains(altId)) {
                        ServiceItem serviceItem = (ServiceItem) ListUtil.get(i, this.adapter.items);
                        serviceItem.enabled = true;
                        // The changed item is written back at the same position so the adapter
                        // sees the new enabled flag.
                        this.adapter.setItem(i, serviceItem);
                    }
                }
            }
        }
        this.adapter.setOnItemClickListener(new ListClickHandler(3, this));
        this.recyclerView.setOnInBorderKeyEventListener(new ListDialogHelper());
    }
}
