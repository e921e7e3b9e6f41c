/*
 * Serves one file-list row type: rows inflate item_file_grid, which modes 2 and 4 also use, and
 * are bound through the static FileBrowserAdapter.bindFileItem.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

/** File list, view mode 3: a tile. */
public final class FileViewModeThreeBinder implements BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, ItemViewHolder> {
    public final FileBrowserAdapter adapter;

    public FileViewModeThreeBinder(FileBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_file_grid, parent);
    }

    @Override
    public void onBind(ItemViewHolder holder, int position, Object item) {
        // The item must be a FileItem, or the cast fails with ClassCastException.
        FileBrowserAdapter.bindFileItem(holder, position, (FileItem) item);
    }
}
