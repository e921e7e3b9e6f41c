/*
 * Binds page index cells. Each position shows its 1-based page number, except the page given at
 * construction, which shows "当前". The constructor flag picks the layout once for the whole
 * adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class PageIndexAdapter extends ItemAdapter
{
    public final boolean useAlternateLayout;
    /**
     * Zero-based, and compared directly with the adapter position.
     */
    public final int currentIndex;

    public PageIndexAdapter(int virtualPageNumber, boolean isImageOnRight)
    {
        this.useAlternateLayout = isImageOnRight;
        this.currentIndex = virtualPageNumber;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(useAlternateLayout ? R.layout.item_index_compact : R.layout.item_index, parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o)
    {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String path = (String) o;
        // For example, with currentIndex 2, positions 0, 1, 2 and 3 show "1", "2", "当前" and "4".
        if (currentIndex == position) {
            viewHolder.setText(R.id.textPage, "当前");
        } else {
            viewHolder.setText(R.id.textPage, "" + (position + 1));
        }
    }
}
