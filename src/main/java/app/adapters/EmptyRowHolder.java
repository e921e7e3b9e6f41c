/*
 * Row holder that inflates the item_empty layout into the given parent and binds nothing itself.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class EmptyRowHolder extends ItemViewHolder {
	public EmptyRowHolder(ViewGroup parent) {
		super(R.layout.item_empty, parent);
	}
}
