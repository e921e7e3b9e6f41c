/*
 * Shows per-app storage figures. formatSize turns byte counts into two-decimal B/KB/MB/GB text,
 * and binding decodes the app icon from iconDir, colours the name by hasDefaultIcon, and fills
 * four text views with the app, extra, data and cache sizes.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import java.text.DecimalFormat;

import holder.ItemViewHolder;
import recycler.ItemAdapter;
import app.core.AppState;

public final class StorageListAdapter extends ItemAdapter {
	/**
	 * Units step by 1024 and stop at GB, e.g. 500 gives "500 B", 1536 gives "1.50 KB" and 2^41
	 * gives "2048.00 GB". Negative sizes take the byte branch.
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + " B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + " KB";
		} else if (size < 1073741824) {
			return df.format(size / 1024.0 / 1024.0) + " MB";
		} else {
			return df.format(size / 1024.0 / 1024.0 / 1024.0) + " GB";
		}
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        AppInfo info = (AppInfo) Data;
        // Decoded synchronously on each bind; a missing or undecodable file yields null and an
        // empty image.
        Bitmap d = BitmapFactory.decodeFile(AppState.AppSettings.iconDir + info.packageName + ".png");
	    ImageView v = (ImageView)itemHolder.findView(R.id.picture);
	    v.setImageBitmap(d);
		TextView name = (TextView)itemHolder.findView(R.id.title);
        name.setText(info.appName);
        if (info.hasDefaultIcon){
			// Both colours are read from app resources through the App instance, so that instance
			// must be set before any row binds.
			name.setTextColor(App.instance.getResources().getColor(R.color.error_stroke_color));
        } else {
			name.setTextColor(App.instance.getResources().getColor(R.color.colorWhite));
        }
		// Each figure goes through formatSize.
		itemHolder.setText(R.id.progressBar2, formatSize(info.appSize));
		itemHolder.setText(R.id.progressBar3, formatSize(info.extraSize));
		itemHolder.setText(R.id.progressBar4, formatSize(info.dataSize));
		itemHolder.setText(R.id.progressBar5, formatSize(info.cacheSize));
    }

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(R.layout.item_mnemonic_filler, parent);
    }
}
