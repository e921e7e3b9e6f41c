/*
 * Binds RebootItem entries into ss_item rows with a title, a description and an icon. A title
 * containing 关机 gets the shutdown icon; every other title gets the reboot icon.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ShutdownAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.ss_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		RebootItem d = (RebootItem)obj;
		holder2.setText(R.id.name,d.title); 
		holder2.setText(R.id.ssi_desc,d.description);
		// Only a title containing 关机 gets the shutdown icon, so entries that are neither shutdown
		// nor reboot still show the reboot icon.
		if(d.title.contains("关机")){
			holder2.setImageResource(R.id.icon,R.drawable.shutdown); 
		}else{
			holder2.setImageResource(R.id.icon,R.drawable.reboot); 
		}

	}

}
