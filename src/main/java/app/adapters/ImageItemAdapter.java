/*
 * Binds AppInfo entries into item_instructions rows. The name is tinted one colour when
 * hasDefaultIcon is set and white otherwise, the icon is decoded from iconDir plus the package
 * name and ".png", and selected apps show a check mark.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import recycler.ItemAdapter;
import app.core.AppState;

public final class ImageItemAdapter extends ItemAdapter {
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        AppInfo info = (AppInfo) Data;
        TextView name = (TextView)itemHolder.findView(R.id.title);
        name.setText(info.appName);
        if (info.hasDefaultIcon){
        	name.setTextColor(Color.parseColor("#21D0F5"));
        } else {
        	name.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The file is decoded synchronously on each bind. decodeFile returns null for a missing or
        // unreadable file, which leaves the image view empty.
        Bitmap d = BitmapFactory.decodeFile(AppState.AppSettings.iconDir + info.packageName + ".png");
	    ImageView v = (ImageView)itemHolder.findView(R.id.picture);
	    v.setImageBitmap(d);
        if (info.selected == true) {
            itemHolder.setImageRes(R.id.check_mark, R.drawable.icon_enter);
        } else {
            // The mark is cleared explicitly so a reused row does not keep a previous item's
            // check.
            itemHolder.setDrawable(null, R.id.check_mark);
        }
    }

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(R.layout.item_instructions, parent);
    }
}
