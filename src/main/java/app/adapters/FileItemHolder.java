/*
 * A row holder that inflates the list_item layout into the given parent; FileListAdapter creates
 * one for each file row.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class FileItemHolder extends ItemViewHolder{

	public FileItemHolder(ViewGroup group){
		super(R.layout.list_item,group);
	}

}
