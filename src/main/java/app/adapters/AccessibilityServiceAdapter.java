/*
 * Binds one accessibility-service row from a ServiceItem, with icon, label, id or component name,
 * description and an on/off status. Rows with an AccessibilityServiceInfo take their data from
 * that info's ResolveInfo. Rows without one fall back to the item's own ResolveInfo. The status
 * colour and the action label are set from the enabled flag, so the action label always offers the
 * opposite of the current state.
 */
package app.adapters;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class AccessibilityServiceAdapter extends ItemAdapter {

    /**
     * 绑定ViewHolder
     *
     * @param holder      ViewHolder实例
     * @param position    当前索引
     * @param item 数据实体类
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        ItemViewHolder h = (ItemViewHolder) holder;
        ServiceItem t = (ServiceItem) item;
        Drawable icon;
        AccessibilityServiceInfo info = t.serviceInfo;
        // When serviceInfo is null, resolveInfo must be non-null and carry activityInfo, because
        // the else branch dereferences both.
        if (info != null) {
            icon = info.getResolveInfo().serviceInfo.loadIcon(App.instance.getPackageManager());
            h.setDrawable(icon, R.id.iv_item_icon);
            CharSequence label = info.getResolveInfo().serviceInfo.loadLabel(App.instance.getPackageManager());
            h.setText(R.id.tv_item_title, label);
            h.setText(R.id.tv_item_desc, info.getId());
            String c = info.loadDescription(App.instance.getPackageManager());
            // A null or empty description falls back to the label, so the content line is never
            // left blank in this branch.
            if (c == null || c.isEmpty()) {
                h.setText(R.id.tv_item_content, label);
            } else {
                h.setText(R.id.tv_item_content, c);
            }
        } else {
            // This branch does not set tv_item_content.
            ResolveInfo resolveInfo = t.resolveInfo;
            icon = resolveInfo.loadIcon(App.instance.getPackageManager());
            h.setDrawable(icon, R.id.iv_item_icon);
            h.setText(R.id.tv_item_title, resolveInfo.loadLabel(App.instance.getPackageManager()));
            // The description shows the component as package/class, for example "a.b/a.b.Svc". The
            // same string is logged under the tag "设备管理".
            h.setText(R.id.tv_item_desc, resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);
            Log.e("设备管理", resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);
        }
        TextView v = h.findView(R.id.tv_item_status);
        // Enabled rows show "已开启" in blue with action "关闭". Disabled rows show "已关闭" in red with
        // action "开启".
        if (t.enabled) {
            v.setText("已开启");
            v.setTextColor(App.instance.getResources().getColor(R.color.blue));
            h.setText(R.id.tv_item_action, "关闭");
        } else {
            v.setText("已关闭");
            v.setTextColor(App.instance.getResources().getColor(R.color.red));
            h.setText(R.id.tv_item_action, "开启");
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param context    上下文
     * @param parent     RecyclerView容器控件
     * @param viewType   UI类型值
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        //构建指定样式的ItemView
        return new ItemViewHolder(R.layout.item_install_app, parent);
    }
}
