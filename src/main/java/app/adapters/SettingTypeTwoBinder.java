/*
 * Serves one option-list row type: rows are created as TitleViewHolder and filled through the same
 * FileBrowserAdapter.bindSection as type 1, so only the holder differs.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import holder.ItemViewHolder;

/** Option list, type 2: a setting with its check picture and a detail line. */
public final class SettingTypeTwoBinder implements BaseMultiItemAdapter.OnMultiItemAdapterListener<Object, ItemViewHolder> {
    public final FileBrowserAdapter adapter;

    public SettingTypeTwoBinder(FileBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    @Override
    public void onBind(ItemViewHolder holder, int position, Object item) {
        // Only ButtonClickListener items may be routed to this type; other objects throw
        // ClassCastException.
        FileBrowserAdapter.bindSection(adapter, holder, (ButtonClickListener) item);
    }
}
