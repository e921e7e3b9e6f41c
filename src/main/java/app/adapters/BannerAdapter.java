/*
 * Binds a home-screen banner card from a BannerInfo. The card loads its image from a PNG file
 * named after the package in the configured icon directory, shows a marker when the item is
 * checked, and shows a status tag chosen by the display mode. Visibility is set explicitly in both
 * branches, so a recycled holder never keeps a previous row's marker or tag.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yunpan.appmanage.R;

import recycler.ItemAdapter;
import app.core.AppState;
import app.main.BannerInfo;
import holder.ItemViewHolder;

public final class BannerAdapter extends ItemAdapter {

    /**
     * 绑定ViewHolder
     *
     * @param holder      ViewHolder实例
     * @param position    当前索引
     * @param item 数据实体类
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        ItemViewHolder h = (ItemViewHolder) holder;
        BannerInfo t = (BannerInfo) item;
        RoundedImageView iv = h.findView(R.id.iv_item_icon);
        // No separator is added, so iconDir must end with one. For example, package a.b gives
        // iconDir + "a.b_banner.png".
        Uri uri = Uri.parse("file://" + AppState.AppSettings.iconDir + t.packageName + "_banner.png");
        iv.setImageURI(uri);
        RoundedImageView mv = h.findView(R.id.iv_marker);
        // The marker is switched to GONE rather than left alone, so a recycled view does not keep
        // a checked state from an earlier item.
        if (t.checked) {
            mv.setVisibility(View.VISIBLE);
        } else {
            mv.setVisibility(View.GONE);
        }
        h.setText(R.id.tv_item_title, t.title);
        String instart = "";
        // Only modes 1, 2 and 3 have a tag. Any other value, 0 included, leaves instart empty.
        switch (t.mode) {
            case 1:
                instart = "全屏模式";
                break;
            case 2:
                instart = "隐藏状态栏";
                break;
            case 3:
                instart = "隐藏导航栏";
                break;
        }
        // An empty tag hides the status view instead of showing blank text. For example, mode 5
        // yields "" and the view is hidden.
        if (instart.isEmpty()) {
            h.setVisible(R.id.tv_item_status, false);
        } else {
            h.setVisible(R.id.tv_item_status, true);
            h.setText(R.id.tv_item_status, instart);
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param context    上下文
     * @param parent     RecyclerView容器控件
     * @param viewType   UI类型值
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        //构建指定样式的ItemView
        return new ItemViewHolder(R.layout.item_home_card, parent);
    }
}
