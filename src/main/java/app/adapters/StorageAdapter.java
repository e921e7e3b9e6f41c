/*
 * Binds FileItem entries for storage roots and storage actions into st_item rows, choosing the
 * icon from keywords in the name.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class StorageAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.st_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		FileItem f = (FileItem)obj;
		holder2.setText(R.id.name,f.name);
		// Order settles overlaps: a name containing TF or equal to 内部存储 gets the SD icon first.
		// After that, 拔出U盘 is tested before the broader 盘, so "拔出U盘" gets the unmount icon rather
		// than the hard-disk one. Names with 批量 get the people icon, and anything else gets the
		// folder icon.
		if(f.name.contains("TF") || f.name.equals("内部存储")){
			holder2.setImageResource(R.id.icon,R.drawable.sd); 
		}else{
			if(f.name.contains("拔出U盘")){
				holder2.setImageResource(R.id.icon,R.drawable.c_umount); 
			}else if(f.name.contains("盘")){
				holder2.setImageResource(R.id.icon,R.drawable.c_harddisk); 
			}else if(f.name.contains("批量")){
				holder2.setImageResource(R.id.icon,R.drawable.c_people); 
			}
			else{
				holder2.setImageResource(R.id.icon,R.drawable.c_folder); 
			}
			
		}
	}

}
