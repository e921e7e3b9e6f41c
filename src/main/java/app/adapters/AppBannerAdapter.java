/*
 * Binds app rows in banner form. Each AppInfo shows its name, the banner PNG that
 * AppInfo.saveIcons wrote into the icon folder, and at most one status badge with its label. The
 * badge follows a priority: uninstalled first, then hidden, then disabled, while an enabled app
 * shows none.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import app.core.AppState;
import holder.ItemViewHolder;

public final class AppBannerAdapter extends ItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.re_item_banner, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        AppInfo appInfo = (AppInfo) o;
        holder2.setText(R.id.tv_title,appInfo.appName);
        RoundedImageView banner = (RoundedImageView) holder2.getView(R.id.iv_icon);
        banner.setImageURI(Uri.parse("file://"+AppState.AppSettings.iconDir+appInfo.packageName+"_banner.png"));
        TextView state = (TextView) holder2.getView(R.id.tv_status);
        RoundedImageView state_icon = (RoundedImageView) holder2.getView(R.id.state_icon);
        // Every branch sets the visibility of both badge views, because a recycled row may still
        // show the badge of the app bound before it.
        if(appInfo.uninstalled){
            state_icon.setVisibility(View.VISIBLE);
            state_icon.setImageResource(R.drawable.ic_uninstalled);
            state.setVisibility(View.VISIBLE);
            state.setText("已被卸载");
        }else{
            if(appInfo.hidden){
                state_icon.setVisibility(View.VISIBLE);
                state_icon.setImageResource(R.drawable.ic_hidden);
                state.setVisibility(View.VISIBLE);
                state.setText("已被隐藏");
            }else{
                if(appInfo.enabled){
                    state_icon.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                }else{
                    state_icon.setVisibility(View.VISIBLE);
                    state_icon.setImageResource(R.drawable.ic_disable);
                    state.setVisibility(View.VISIBLE);
                    state.setText("已被禁用");
                }
            }
        }
    }
}
