/*
 * Uses the same layout and visibility rule as FileBadgeAdapter, but over FileItem entries: each
 * row shows the item name, and the fb_icon image is hidden only at position 0.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ItemBadgeAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.file_badge_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		FileItem f = (FileItem)obj;
		ImageView iv = (ImageView)holder2.getView(R.id.fb_icon);

		// Visibility is set in both branches so that a reused holder moving to or from position 0
		// always gets the right state.
		if(pos == 0){
			iv.setVisibility(View.GONE);
		}else{ 
			iv.setVisibility(View.VISIBLE);
		}
		holder2.setText(R.id.name,f.name);  
	}

}
