/*
 * Binds InfoItem entries into two_line_list_item_with_checkbox rows that show a title and
 * subtitle, plus a note view that appears only when the note has text.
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

public final class FileInfoRowAdapter extends ItemAdapter {
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, final Object Data) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        InfoItem infoItem = (InfoItem) Data;
        itemHolder.setText(R.id.title, infoItem.title);
        itemHolder.setText(R.id.subtitle, infoItem.subtitle);
        TextView note = (TextView)itemHolder.findView(R.id.check);
        // The note must be non-null. An empty note hides the view, and a non-empty one makes it
        // visible again, which reused holders need.
        if (infoItem.note.isEmpty()){
            note.setVisibility(View.GONE);
        } else {
            note.setVisibility(View.VISIBLE);
            note.setText(infoItem.note);
        }
    }

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(R.layout.two_line_list_item_with_checkbox, parent);
    }
}
