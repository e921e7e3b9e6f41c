/*
 * A row holder that inflates the list_header_item layout into the given parent and adds nothing
 * else.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class TaskItemHolder extends ItemViewHolder{
	public TaskItemHolder(ViewGroup group){
		super(R.layout.list_header_item,group);
	}

}
