/*
 * A row holder whose only job is to inflate the empty_item layout into the parent group it is
 * given.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class BlankItemHolder extends ItemViewHolder{

	public BlankItemHolder(ViewGroup group){
		super(R.layout.empty_item,group);
	}

}
