/*
 * Binds action-bar entries, each a plain title string, into item_edititem_mode rows. The icon
 * comes from the first keyword the title contains and the label shows the title. Each row gets a
 * focus listener built from this adapter, the holder and the label, plus the shared key listener.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import recycler.ItemAdapter;

public final class ActionBarAdapter extends ItemAdapter {
	/**
	 * Set from outside and attached to each bound row; if it is still null at bind time, the row
	 * is left with no key listener.
	 */
	public View.OnKeyListener keyListener;
	public long lastItemId = -1;

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String title = (String) Data;
		// Keywords are tested in this order, so a title containing more than one takes the first
		// match's icon. A title with none of them leaves the icon untouched, so a reused holder
		// keeps its previous icon.
		if (title.contains("新建")) {
			itemHolder.setImageRes(R.id.icon, R.drawable.icon_bar_new_file);
		} else if (title.contains("刷新")) {
			itemHolder.setImageRes(R.id.icon, R.drawable.in_app_doc_reload_icon);
		} else if (title.contains("多选")) {
			itemHolder.setImageRes(R.id.icon, R.drawable.ic_check);
		} else if (title.contains("切换")) {
			itemHolder.setImageRes(R.id.icon, R.drawable.icon_change_file_view);
		}
		View v = itemHolder.findView(R.id.label);
		TextView title_v = (TextView)v;
		title_v.setText(title);
		// A fresh focus listener is made on every bind and replaces the one set for the view's
		// previous item.
		itemHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, itemHolder, title_v));
		itemHolder.itemView.setOnKeyListener(keyListener);

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(R.layout.item_edititem_mode, parent);
    }
}
