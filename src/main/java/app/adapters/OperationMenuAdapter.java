/*
 * Binds operation-menu labels, which arrive as plain strings, into op_item rows. It sets the label
 * text and picks an icon from the first keyword the label contains.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class OperationMenuAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.op_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		String name = (String)obj;
		holder2.setText(R.id.name,name);
		// Checks run in order and the first contained keyword wins. For example, "解压缩" contains
		// both 解压 and 压缩, but it gets the open icon because 解压 is tested first. Both 打开 and 解压 map
		// to the same open icon. A label that matches none of the keywords leaves the icon view as
		// it was.
		if(name.contains("打开")){
			holder2.setImageResource(R.id.icon,R.drawable.open); 
		}else if(name.contains("安装")){
			holder2.setImageResource(R.id.icon,R.drawable.install); 
		}else if(name.contains("删除")){
			holder2.setImageResource(R.id.icon,R.drawable.delete); 
		}else if(name.contains("剪切")){
			holder2.setImageResource(R.id.icon,R.drawable.cut); 
		}else if(name.contains("解压")){
			holder2.setImageResource(R.id.icon,R.drawable.open); 
		}else if(name.contains("压缩")){
			holder2.setImageResource(R.id.icon,R.drawable.c_pack1); 
		}else if(name.contains("改名")){
			holder2.setImageResource(R.id.icon,R.drawable.rename); 
		}else if(name.contains("描述")){
			holder2.setImageResource(R.id.icon,R.drawable.memo); 
		}else if(name.contains("返回")){
			holder2.setImageResource(R.id.icon,R.drawable.back); 
		}else if(name.contains("分享")){
			holder2.setImageResource(R.id.icon,R.drawable.send_node); 
		}else if(name.contains("移动")){
			holder2.setImageResource(R.id.icon,R.drawable.move); 
		}else if(name.contains("下载")){
			holder2.setImageResource(R.id.icon,R.drawable.download1); 
		}else if(name.contains("上传")){
			holder2.setImageResource(R.id.icon,R.drawable.upload); 
		}else if(name.contains("复制")){
			holder2.setImageResource(R.id.icon,R.drawable.copy); 
		}else if(name.contains("播放")){
			holder2.setImageResource(R.id.icon,R.drawable.play); 
		}
	}


}
