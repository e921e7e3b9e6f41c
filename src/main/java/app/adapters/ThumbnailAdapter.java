/*
 * Binds each item, which must be a model.Device, into an item_list row showing only its name;
 * viewType is ignored when creating rows.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import model.Device;
import holder.ItemViewHolder;
import recycler.ItemAdapter;

public final class ThumbnailAdapter extends ItemAdapter {
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final Object Data) {
		((ItemViewHolder) holder).setText(R.id.title, ((Device) Data).name);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
		return new ItemViewHolder(R.layout.item_list, parent);
	}
}
