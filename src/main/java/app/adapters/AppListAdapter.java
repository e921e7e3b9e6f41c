/*
 * Binds app-picker rows. Each AppItem shows its icon and label, both loaded through PackageManager
 * at bind time, plus a delete mark when the item is selected.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.base.App;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class AppListAdapter extends ItemAdapter
{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(R.layout.item_select_app, parent);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o)
    {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        AppItem appItem = (AppItem) o;
        // Icon and label are loaded on every bind rather than cached, so scrolling repeats the
        // PackageManager lookups.
        viewHolder.setDrawable(appItem.info.loadIcon(App.instance.getPackageManager()), R.id.iv_icon);
        PackageManager packageManager = App.instance.getPackageManager();
        viewHolder.setText(R.id.tv_title, appItem.info.loadLabel(packageManager));
        ImageView imageView = (ImageView) viewHolder.getView(R.id.delete_icon);
        if(appItem.selected){
            imageView.setImageResource(R.drawable.ic_delete_mark);
        }else {
            imageView.setImageDrawable(null);
        }
    }
}
