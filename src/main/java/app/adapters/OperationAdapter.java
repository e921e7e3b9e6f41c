/*
 * Binds operation menu rows. Each ActionItem shows its title, toggles one view by item.visible,
 * and gets an icon picked by a keyword search of the title. Keywords are checked in a fixed order
 * and the first hit decides, so the order carries meaning. Titles containing "/" get larger text
 * instead of an icon.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class OperationAdapter extends ItemAdapter
{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(R.layout.item_operation, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object o)
    {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        ActionItem item = (ActionItem) o;
        holder2.setVisible(2131297166, item.visible);
        TextView textView = (TextView) holder2.getView(R.id.tv_title);
        String name = item.title;
        textView.setText(name);
        // The layout's 14 sp, as a recycled row may still have a slash name's 20 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // Order matters here: "打开" is checked first, and "卸载" or "强制删除" come before "删除", so a
        // title with "强制删除" gets the uninstall icon rather than the delete icon. "解压" shares
        // ic_open with "打开".
        if(name.contains("打开")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_open);
        }else if(name.contains("恢复")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_enter);
        }else if(name.contains("安装")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_download);
        }else if(name.contains("缓存")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_cache);
        }else if(name.contains("重置")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_refresh);
        }else if(name.contains("隐藏")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_hidden);
        }else if(name.contains("卸载")||name.contains("强制删除")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_uninstall);
        }else if(name.contains("删除")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_delete);
        }else if(name.contains("剪切")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_cut);
        }else if(name.contains("解压")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_open);
        }else if(name.contains("改名")||name.contains("描述")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_edit2);
        }else if(name.contains("返回")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_back2);
        }else if(name.contains("路径")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_file);
        }else if(name.contains("权限")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_permission);
        }else if(name.contains("/")){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        }else if(name.contains("提取")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_take_out);
        }else if(name.contains("禁用")||name.contains("取消")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_disable);
        }else if(name.contains("解禁")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_enable);
        }else if(name.contains("样式")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_arrange);
        }else if(name.contains("详情")||name.contains("说明")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_information);
        }else if(name.contains("批量")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_batch);
        }else if(name.contains("分享")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_share);
        }else if(name.contains("启动")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_ext);
        }else if(name.contains("改密")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_key);
        }else if(name.contains("移位")){
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_move);
        }else if(name.contains("刷新")){
            // A title that matches no keyword gets no icon set here.
            holder2.setImageResource(R.id.iv_icon, R.drawable.ic_vpn_update);
        }
    }
}
