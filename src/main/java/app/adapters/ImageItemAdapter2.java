/*
 * Binds ThumbnailItem entries into gallery_item rows. The icon is decoded from iconDir + the
 * entry's packageName + ".png", the name comes from the entry's appName, and gi_total shows total.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import app.core.AppState;
import holder.ItemViewHolder;

public final class ImageItemAdapter2 extends ItemAdapter{

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context,ViewGroup group,int pos){
		return new ItemViewHolder(R.layout.gallery_item,group);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder,final int pos,Object obj){
		ItemViewHolder holder2 = (ItemViewHolder)holder;
		ThumbnailItem thumb = (ThumbnailItem)obj;
		// BitmapFactory.decodeFile returns null when the file is missing or can't be decoded,
		// which leaves the image view empty. The decode runs synchronously during binding.
		Bitmap bm = BitmapFactory.decodeFile(AppState.settings.iconDir + thumb.entry.packageName + ".png");
		ImageView iv = (ImageView)holder2.getView(R.id.icon);
		iv.setImageBitmap(bm);
		holder2.setText(R.id.name,thumb.entry.appName); 
		holder2.setText(R.id.gi_total,thumb.total);
	}

}
