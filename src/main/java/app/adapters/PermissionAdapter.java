/*
 * Binds PermissionItem entries into permission_item rows: name, description, grant count and level
 * first, then a state label and button text decided by granted, stateText and adjustable. When
 * stateText is empty, the label reads allowed in green or not-authorised in the accent colour.
 * When stateText is non-empty, a granted item shows allowed with a 拒绝 button, and an ungranted one
 * shows its stateText with a 允许 button.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class PermissionAdapter extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.permission_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		PermissionItem item = (PermissionItem)obj;
		holder2.setText(R.id.name,item.name);
		holder2.setText(R.id.pmi_describe,item.description);
		holder2.setText(R.id.pmi_perm_grant_app_num,item.grantCount);
		// The level is prefixed with 等级：, so level 2 displays as "等级：2".
		holder2.setText(R.id.pmi_perm_level,"等级：" + item.level);

		if(item.stateText.isEmpty()){

			TextView tv = (TextView)holder2.getView(R.id.pmi_perm_state);
			if(item.granted){
				tv.setText("已允许");
				tv.setTextColor(App.instance.getResources().getColor(R.color.light_green_200));
			}else{
				tv.setText("未授权");
				tv.setTextColor(App.instance.getResources().getColor(R.color.accent_200));
			}
			// stateText is already empty in this branch, so only adjustable decides. False shows
			// 系统抉择; true shows 拒绝 for granted items and 允许 otherwise.
			if(item.stateText.isEmpty() && item.adjustable == false){
				holder2.setText(R.id.pmi_btn,"系统抉择");
			}else{
				holder2.setText(R.id.pmi_btn,item.granted ? "拒绝" : "允许");
			}
		}else{
			TextView tv = (TextView)holder2.getView(R.id.pmi_perm_state);
			if(item.granted){
				tv.setText("已允许");
				tv.setTextColor(App.instance.getResources().getColor(R.color.light_green_200));
				holder2.setText(R.id.pmi_btn,"拒绝");
			}else{
				if(!item.stateText.isEmpty()){
					tv.setText(item.stateText);
				}else{
					tv.setText("不知道");
				}
				
				// Every ungranted row in this branch uses the accent colour and the 允许 button,
				// whatever its state text.
				tv.setTextColor(App.instance.getResources().getColor(R.color.accent_200));
				holder2.setText(R.id.pmi_btn,"允许");
			}
		}
		
	}

}
