/*
 * A row holder that inflates the empty_dir_item layout into the given parent and adds nothing
 * else.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class EmptyItemHolder extends ItemViewHolder{

	public EmptyItemHolder(ViewGroup group){
		super(R.layout.empty_dir_item,group);
	}

}
