/*
 * Binds AppItem entries into item_user_dialog rows. Each bind attaches a new touch listener to the
 * user_name view and shows the item's title with its own icon, or a default icon when it has none.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import holder.ItemViewHolder;
import recycler.ItemAdapter;

public final class ToolbarItemAdapter extends ItemAdapter {
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            AppItem item = (AppItem) Data;
            View v = itemHolder.findView(R.id.user_name);
            // A new TouchListener is made per bind and replaces the one left from the view's
            // previous item.
            v.setOnTouchListener(new TouchListener(0, v));
            itemHolder.setText(R.id.title, item.title);
            // A non-null icon drawable is shown as is; otherwise the fallback resource is used.
            if (item.icon != null) {
            	itemHolder.setDrawable(item.icon, R.id.picture);
            } else {
            	itemHolder.setImageRes(R.id.picture, R.drawable.ic_cursor);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
            return new ItemViewHolder(R.layout.item_user_dialog, parent);
        }
}
