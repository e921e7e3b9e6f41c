package holder;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * The app's one row holder, on BaseRecyclerViewAdapterHelper 4. Note that the library's
 * setVisible(id, false) makes a view INVISIBLE, not GONE.
 */
public class ItemViewHolder extends QuickViewHolder {
    public ItemViewHolder(int layout, ViewGroup parent) {
        super(layout, parent);
    }

    /** Sets an image resource; 0 clears the image. */
    public ItemViewHolder setImageRes(int id, int drawable) {
        setImageResource(id, drawable);
        return this;
    }

    /** Sets a drawable (null clears the image); the callers pass the drawable first. */
    public ItemViewHolder setDrawable(Drawable drawable, int id) {
        setImageDrawable(id, drawable);
        return this;
    }
}
