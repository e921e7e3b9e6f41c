package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

/**
 * Key/value rows. The binding matches TitleValueListAdapter, and only the layout differs.
 */
public final class TitleValueAdapter extends ItemAdapter {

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
        OptionItem t = (OptionItem) item;
        // A full-width colon is appended, so "版本" shows as "版本：". A null title shows as "null：".
        h.setText(R.id.tv_item_key, t.title + "：");
        h.setText(R.id.tv_item_value, t.value);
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
        return new ItemViewHolder(R.layout.item_title_value, parent);
    }
}
