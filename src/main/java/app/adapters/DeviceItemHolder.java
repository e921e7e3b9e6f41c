/*
 * A row holder that inflates the list_header_item_ex layout into the given parent and adds no
 * fields or binding of its own.
 */
package app.adapters;

import android.view.ViewGroup;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;

public final class DeviceItemHolder extends ItemViewHolder{
	public DeviceItemHolder(ViewGroup group){
		super(R.layout.list_header_item_ex,group);
	}

}
