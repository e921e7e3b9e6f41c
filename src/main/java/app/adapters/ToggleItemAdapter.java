/*
 * Binds a toggle row for a FileItem, showing a checked or unchecked image by its enabled flag next
 * to its name.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ToggleItemAdapter extends ItemAdapter {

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
        FileItem img = (FileItem) item;
        int drawableId;
        // Every bind sets one of the two drawables, so a recycled row never shows the previous
        // item's check state.
        if (img.enabled) {
            drawableId = R.drawable.checked;
        } else {
            drawableId = R.drawable.unchecked;
        }
        h.setImageResource(R.id.iv_item_icon, drawableId);
        h.setText(R.id.tv_item_title, img.name);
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
        return new ItemViewHolder(R.layout.item_view_toggle, parent);
    }
}
