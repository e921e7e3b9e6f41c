/*
 * Binds UploadTask entries into uptransfer_task_item rows, but only tasks of type 2; any other
 * type skips binding. For type 2 the row gets a type icon from the file name, the file name, a
 * target-and-size line, a coloured state text, and an error line that is shown only when error is
 * non-empty.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import model.UploadTask;
import recycler.ItemAdapter;
import com.yunpan.appmanage.base.App;
import util.DeviceState;
import holder.ItemViewHolder;

public final class UploadTaskAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.uptransfer_task_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		UploadTask task = (UploadTask)obj;
		int type = task.type;
		// Only type 2 passes this test; the type != 1 part never changes the result.
		if(type != 1 && type == 2){
			// Icon tests run in order on the file name, with APK first and a generic file icon as
			// the fallback.
			if(DeviceState.isApk(task.file.name)){
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_apk2); 
			}else if(DeviceState.isImage(task.file.name)){
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_image1); 
			}else if(DeviceState.isAudio(task.file.name)){
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_audio1); 
			}else if(DeviceState.isVideo(task.file.name)){
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_movie1); 
			}else if(DeviceState.isArchive(task.file.name)){
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_pack1); 
			} 
			else{
				holder2.setImageResource(R.id.fl_icon,R.drawable.c_file); 
			}
			holder2.setText(R.id.fl_name,task.file.name);
			// The line is 上传到： plus the target path, three spaces, 大小： and the formatted file
			// size.
			holder2.setText(R.id.utti_desc,"上传到：" + task.target.path + "   大小：" + DeviceState.formatSize(task.file.size));

			TextView tv2 = (TextView)holder2.getView(R.id.utti_state);
			// A state equal to 上传完成 or containing 下载完成 is green. Otherwise, a state starting with
			// 上传中 or 下载中 is orange, and any other state is red.
			if(!task.state.equals("上传完成") && !task.state.contains("下载完成")){ 
				if(task.state.startsWith("上传中") || task.state.startsWith("下载中")){
					tv2.setTextColor(App.instance.getResources().getColor(R.color.orange_200)); 
				}else{
					tv2.setTextColor(App.instance.getResources().getColor(R.color.red_200)); 
				}
				
			}else{
				tv2.setTextColor(App.instance.getResources().getColor(R.color.light_green_200)); 
			}
			tv2.setText(task.state);
			TextView err = (TextView)holder2.getView(R.id.utti_errorinfo);
			// An empty error hides the view. Otherwise the view is made visible and given the
			// text; the visibility check only avoids a redundant set call.
			if(task.error.isEmpty()){
				err.setVisibility(View.GONE);
			}else{
				if(err.getVisibility() != View.VISIBLE){
					err.setVisibility(View.VISIBLE); 
				}
				err.setText(task.error);
			}
		}
	}

}
