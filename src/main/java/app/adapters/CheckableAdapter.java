/*
 * Binds a checkable text row, showing the CheckItem's label and showing the icon view only when
 * the item is checked.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class CheckableAdapter extends ItemAdapter {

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
        CheckItem t = (CheckItem) item;

        h.setText(R.id.tv_item_title, t.label);

        // Both branches set visibility, so recycled holders reflect the current item's checked
        // state.
        if (t.checked) {
            h.setVisible(R.id.iv_item_icon, true);
        } else {
            h.setVisible(R.id.iv_item_icon, false);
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
        return new ItemViewHolder(R.layout.item_view_toggle_s, parent);
    }
}
