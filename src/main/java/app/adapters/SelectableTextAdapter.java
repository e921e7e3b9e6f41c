package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

/**
 * Selection is shown through the row view's activated state rather than a separate view.
 */
public final class SelectableTextAdapter extends ItemAdapter {

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder实例
     * @param position 当前索引
     * @param item     数据实体类
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        ItemViewHolder h = (ItemViewHolder) holder;
        ActionItem t = (ActionItem) item;
        // Set on every bind so a recycled row drops the previous item's selection.
        h.itemView.setActivated(t.selected);
        TextView tv = h.findView(R.id.tv_item_title);
        tv.setText(t.title);
    }

    /**
     * 创建ViewHolder
     *
     * @param context  上下文
     * @param parent   RecyclerView容器控件
     * @param viewType UI类型值
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        //构建指定样式的ItemView
        return new ItemViewHolder(R.layout.item_selectable_text, parent);
    }
}
