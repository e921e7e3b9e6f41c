/*
 * Binds rows for app components given as ResolveInfo. Each row shows the icon, the label, a
 * "package/class" name, and an enabled or disabled status read live from PackageManager, with a
 * button offering the opposite action. A ResolveInfo with no activityInfo is bound as a fixed
 * entry that offers to show self-starting system apps.
 */
package app.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ComponentAdapter extends ItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_component, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        ResolveInfo component = (ResolveInfo) o;
        // A null activityInfo marks that fixed entry, and its status text is cleared so a recycled
        // row shows none.
        if(component.activityInfo == null){
            holder2.setImageResource(R.id.iv_icon,R.drawable.ic_shell);
            holder2.setText(R.id.tv_title,"自启动的系统APP");
            holder2.setText(R.id.tv_name,"点击显示自启动的系统应用");
            holder2.setText(R.id.tv_status,"");
            holder2.setText(R.id.btn_state,"显示");
        }else{
            holder2.setDrawable(component.activityInfo.loadIcon(App.instance.getPackageManager()), R.id.iv_icon);
            holder2.setText(R.id.tv_title, component.activityInfo.loadLabel(App.instance.getPackageManager()));
            holder2.setText(R.id.tv_name, component.activityInfo.packageName + "/" + component.activityInfo.name);
            ComponentName componentName = new ComponentName(component.activityInfo.packageName, component.activityInfo.name);
            TextView statusText = (TextView) holder2.getView(R.id.tv_status);
            // The current component state is queried on every bind rather than kept in the item,
            // so the row reflects changes made elsewhere once it is rebound.
            int result = App.instance.getPackageManager().getComponentEnabledSetting(componentName);
            // DEFAULT, meaning the manifest setting applies, is shown as enabled. Every other
            // state, such as DISABLED or DISABLED_USER, is shown as disabled.
            if (result == PackageManager.COMPONENT_ENABLED_STATE_ENABLED||result == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                statusText.setText("已启用");
                // The text colour is set in both branches because the view may be reused.
                statusText.setTextColor(App.instance.getResources().getColor(R.color.green));
                holder2.setText(R.id.btn_state, "禁止");
            } else {
                statusText.setText("已禁止");
                statusText.setTextColor(App.instance.getResources().getColor(R.color.red));
                holder2.setText(R.id.btn_state, "启用");
            }
        }
    }
}
