/*
 * Serves one app-list row type: rows are created as SimpleViewHolder, as in style 4, and filled
 * through FileBrowserAdapter.bindBanner together with the owning adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import holder.ItemViewHolder;

/** App list, icon style 1: the app's icon tile. */
public final class AppIconStyleOneBinder implements BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, ItemViewHolder> {
    public final FileBrowserAdapter adapter;

    public AppIconStyleOneBinder(FileBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
        return new SimpleViewHolder(parent);
    }

    @Override
    public void onBind(ItemViewHolder holder, int position, Object item) {
        // The item must be an AppInfo, or the cast throws ClassCastException when the row is
        // bound.
        FileBrowserAdapter.bindBanner(adapter, holder, position, (AppInfo) item);
    }
}
