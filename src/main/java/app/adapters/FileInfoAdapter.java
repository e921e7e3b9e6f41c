/*
 * Binds FileItem entries into horizontal_list_item rows. Folders get a folder icon and everything
 * else one generic icon, with the name as title and the extra text as subtitle.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import recycler.ItemAdapter;

public final class FileInfoAdapter extends ItemAdapter {
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final Object Data) {
		final ItemViewHolder itemHolder = (ItemViewHolder) holder;
		FileItem fileItem = (FileItem) Data;
		itemHolder.setImageRes(R.id.picture, fileItem.directory ? R.drawable.icon_type_folder : R.drawable.ic_toast);
		itemHolder.setText(R.id.title, fileItem.name);
		itemHolder.setText(R.id.subtitle, fileItem.extra);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
		return new ItemViewHolder(R.layout.horizontal_list_item, parent);
	}
}
