/*
 * Shows each OptionItem's title, and shows or hides an indicator view according to its checked
 * flag.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class CheckableItemAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        // Both branches set visibility explicitly, so a reused row shows exactly this item's
        // checked state.
        object = (OptionItem)object;
        itemViewHolder.setText(2131297110, ((OptionItem)object).title);
        if (((OptionItem)object).checked) {
            itemViewHolder.setVisible(2131297070, true);
            return;
        }
        itemViewHolder.setVisible(2131297070, false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // A single resource id is used for every row, whatever the view type.
        return new ItemViewHolder(2131493023, viewGroup);
    }
}
