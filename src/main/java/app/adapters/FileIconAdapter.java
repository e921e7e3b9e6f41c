/*
 * Binds Device entries into file_item rows showing a name, a description line and a type icon,
 * with the check mark view hidden on every row. The icon comes from the first match in a fixed
 * order: directory, then the DeviceState name tests for APK, image, audio, video and archive, with
 * an unknown icon as the fallback.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import model.Device;
import recycler.ItemAdapter;
import util.DeviceState;
import holder.ItemViewHolder;

public final class FileIconAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.file_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		Device f = (Device)obj;
		holder2.setText(R.id.fl_name,f.name);
		// The description joins the date and the size text with two spaces, so a date d and size
		// text "3 MB" give "d  3 MB".
		holder2.setText(R.id.fl_describe,f.date + "  " + f.sizeText);
		ImageView iv = (ImageView)holder2.getView(R.id.fl_checked);
		iv.setVisibility(View.GONE);
		// Directory status is tested before any name test, so a folder whose name looks like an
		// archive or APK still gets the folder icon.
		if(f.directory){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_folder);
		}else if(DeviceState.isApk(f.name)){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_apk);
		}else if(DeviceState.isImage(f.name)){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_image1);
		}else if(DeviceState.isAudio(f.name)){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_audio1);
		}else if(DeviceState.isVideo(f.name)){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_movie1);
		}else if(DeviceState.isArchive(f.name)){
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_pack1);
		}else{
			holder2.setImageResource(R.id.fl_icon,R.drawable.c_unknown);
		}
	}

}
