/*
 * Shows each UploadTask's file name and, after a fixed label, its progress.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import holder.ItemViewHolder;

public final class UploadProgressAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        object = (UploadTask)object;
        itemViewHolder.setText(2131297110, ((UploadTask)object).fileName);
        // progress is concatenated as it is; no formatting or percent sign is added here.
        itemViewHolder.setText(2131297123, "\u4e0a\u4f20\u8fdb\u5ea6\uff1a" + ((UploadTask)object).progress);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        return new ItemViewHolder(2131493024, viewGroup);
    }
}
