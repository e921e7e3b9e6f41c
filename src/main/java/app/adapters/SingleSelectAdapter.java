/*
 * A single-choice list: selectPosition sets one item's selected flag and clears the others, and
 * binding highlights the selected row's background. getSelectedPosition reads the flags back.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import app.core.AppState;
import holder.ItemViewHolder;
import app.util.ListUtil;

public final class SingleSelectAdapter
extends ItemAdapter {
    /**
     * Returns the first selected index, or -1 when nothing is selected or the list is empty.
     */
    public final int getSelectedPosition() {
        for (int i = 0; i < this.getItemCount(); ++i) {
            if (!((SelectableItem)ListUtil.get(i, this.items)).selected) continue;
            return i;
        }
        return -1;
    }

    /**
     * The target row is always notified; other rows are notified only if they were selected, so
     * rows that don't change are not rebound. An out-of-range n clears every selection.
     */
    public final void selectPosition(int n) {
        for (int i = 0; i < this.getItemCount(); ++i) {
            if (i == n) {
                ((SelectableItem)ListUtil.get(i, this.items)).selected = true;
                this.notifyItemChanged(i);
                continue;
            }
            if (!((SelectableItem)ListUtil.get(i, this.items)).selected) continue;
            ((SelectableItem)ListUtil.get(i, this.items)).selected = false;
            this.notifyItemChanged(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        object = (SelectableItem)object;
        itemViewHolder.setText(2131297110, ((SelectableItem)object).title);
        // Both branches set the background, so a reused row never keeps an old highlight.
        if (((SelectableItem)object).selected) {
            itemViewHolder.getView(2131297206).setBackgroundResource(2131034182);
            return;
        }
        itemViewHolder.getView(2131297206).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        // The layout depends on the compact setting at creation time; existing holders keep theirs
        // until they are created again.
        n = AppState.settings.compact ? 2131493013 : 2131493012;
        return new ItemViewHolder(n, viewGroup);
    }
}
