/*
 * Binds action rows for an ItemAdapter-based list. Each row inflates item_action, shows the
 * ActionItem title, and picks an icon by searching that title for keywords.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class ActionAdapter extends ItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_action, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        // item.title must be non-null, because it is both shown and searched with contains.
        ActionItem item = (ActionItem) o;
        holder2.setText(R.id.tv_title, item.title);
        // Checks run top to bottom and the first keyword found wins, so a title holding both
        // "Linux" and "adb" gets the Linux server icon.
        String name = item.title;
        if(name.contains("Linux")){
            holder2.setImageResource(R.id.iv_icon,R.drawable.ic_linux_server);
        }else if(name.contains("adb")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_android);
        }else if(name.contains("扫码")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_qrcode);
        }else if(name.contains("历史")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_history);
        }else if(name.contains("激活")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_key);
        }else if(name.contains("返回")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_back);
        }else if(name.contains("推送")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_push);
        }
    }
}
