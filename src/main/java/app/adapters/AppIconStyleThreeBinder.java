/*
 * Serves one app-list row type: rows are created as DividerViewHolder and filled through the
 * shared FileBrowserAdapter.bindBanner, so only the holder differs from styles 1 and 4.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import holder.ItemViewHolder;

/** App list, icon style 3: the app's banner tile. */
public final class AppIconStyleThreeBinder implements BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, ItemViewHolder> {
    public final FileBrowserAdapter adapter;

    public AppIconStyleThreeBinder(FileBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
        return new DividerViewHolder(parent);
    }

    @Override
    public void onBind(ItemViewHolder holder, int position, Object item) {
        // Items of this type must be AppInfo instances; anything else throws ClassCastException
        // here.
        FileBrowserAdapter.bindBanner(adapter, holder, position, (AppInfo) item);
    }
}
