/*
 * Makes the label's selected state follow the entry's focus. On gaining focus it stores the
 * entry's position in the adapter's lastItemId.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import holder.ItemViewHolder;

/** Focus of an action-bar entry: the focused entry is remembered and its label marked. */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final ActionBarAdapter adapter;
    public final ItemViewHolder holder;
    public final TextView label;

    public ItemFocusListener(ActionBarAdapter adapter, ItemViewHolder holder, TextView label) {
        this.adapter = adapter;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        label.setSelected(hasFocus);
        if (hasFocus) {
            // The position is read when focus arrives, not when the row is bound. It is -1
            // (NO_POSITION) if the holder is unbound.
            adapter.lastItemId = holder.getBindingAdapterPosition();
        }
    }
}
