package holder;

import android.view.ViewGroup;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

/** The app's one row holder, on BaseRecyclerViewAdapterHelper 4. */
public class ItemViewHolder extends QuickViewHolder {
    public ItemViewHolder(int layout, ViewGroup parent) {
        super(layout, parent);
    }
}
