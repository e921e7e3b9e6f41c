/*
 * Binds title-and-value rows, putting each SimpleItem's title and value into the two text views of
 * item_simple_title_value.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import y4.SimpleItem;
import holder.ItemViewHolder;

public final class SimpleItemAdapter extends ItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_simple_title_value, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        // Every bound item must be a SimpleItem, because the cast fails for anything else.
        SimpleItem item = (SimpleItem) o;
        holder2.setText(R.id.tv_title, item.title);
        holder2.setText(R.id.tv_index, item.value);
    }

}
