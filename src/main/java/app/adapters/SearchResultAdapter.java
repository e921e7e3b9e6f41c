/*
 * Binds FileItem entries into rows of one fixed layout. Names starting with the "搜索结果：" prefix get
 * a filter icon and all others a folder-style icon, with the name in the sub-title view.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import recycler.ItemAdapter;

public final class SearchResultAdapter extends ItemAdapter {
	/**
	 * Used for every row whatever the viewType, since only one layout is inflated.
	 */
	public final int layoutId = R.layout.horizontal_line_list_item_with_divider_left;

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        FileItem fileItem = (FileItem) Data;
        if (fileItem.name.startsWith("搜索结果：")) {
        	itemHolder.setImageRes(R.id.picture, R.drawable.ic_filter);
        } else {
        	itemHolder.setImageRes(R.id.picture, R.drawable.download_circle);
        }
        itemHolder.setText(R.id.sub_title, fileItem.name);
    }

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(layoutId, parent);
    }
}
