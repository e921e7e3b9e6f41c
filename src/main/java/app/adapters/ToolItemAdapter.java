/*
 * Binds a tool-menu row from an ActionItem. It shows the title, toggles the switch view by the
 * item's visible flag, and picks an icon by matching keywords in the title. Keywords are tested in
 * a fixed if-else order, and the first match wins. A title with no keyword gets the default icon.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ToolItemAdapter extends ItemAdapter {

    /**
     * 绑定ViewHolder
     *
     * @param holder      ViewHolder实例
     * @param position    当前索引
     * @param item 数据实体类
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        ItemViewHolder h = (ItemViewHolder) holder;
        ActionItem t = (ActionItem) item;

        // Set on every bind so recycled rows follow each item's visible flag.
        h.setVisible(R.id.tb_item_toggle, t.visible);

        String title = t.title;
        h.setText(R.id.tv_item_title, title);
        // The title must be non-null for these contains checks. Order matters because some
        // keywords are substrings of others.
        if (title.contains("解除") || title.contains("设备信息")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_info);
        } else if (title.contains("沉浸")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_dock);
        } else if (title.contains("内存清理")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_material_delete);
        } else if (title.contains("反馈")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_accessibility);
        } else if (title.contains("设备管理")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_php);
        } else if (title.contains("蓝牙")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_ic_bluetooth);
        } else if (title.contains("WIFI")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_ic_wifi);
        } else if (title.contains("网络")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_network);
        } else if (title.contains("默认桌面")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_plugin);
        } else if (title.contains("默认")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_default_app);
        } else if (title.contains("关于")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_about);
        } else if (title.contains("自启动")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_stopwatches);
        } else if (title.contains("管家")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_push_settings);
        } else if (title.contains("运行应用")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_run);
        } else if (title.contains("应用")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_push_tag_set);
        } else if (title.contains("无障碍服务")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_setting);
        } else if (title.contains("分析")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_scan_record);
        } else if (title.contains("执行")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_print);
        } else if (title.contains("开发者")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_port_set);
        } else if (title.contains("无障碍")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_updates);
        } else if (title.contains("更新检测")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_scan_status);
        } else if (title.contains("关机")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_close);
        } else if (title.contains("重启")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_reset);
        } else if (title.contains("侦听")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_testrecord);
        } else if (title.contains("通知")) {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_push);
        }else {
            h.setImageResource(R.id.iv_item_icon, R.drawable.icon_default);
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
        return new ItemViewHolder(R.layout.item_view_text, parent);
    }
}
