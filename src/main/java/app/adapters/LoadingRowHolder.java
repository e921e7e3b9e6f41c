/*
 * Row holder that inflates the item_loading layout into the given parent and binds nothing itself.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class LoadingRowHolder extends ItemViewHolder {
	public LoadingRowHolder(ViewGroup parent) {
		super(R.layout.item_loading, parent);
	}
}
