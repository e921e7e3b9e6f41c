/*
 * Lists failed file operations. Each row shows the file's path with a storage-root prefix removed,
 * and a second line with a fixed label followed by the failure reason.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemAdapter;
import core.DeviceInfo;
import util.DeviceState;
import holder.ItemViewHolder;

public final class FailedTaskAdapter
extends ItemAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n, Object object) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)viewHolder;
        FileItem fileItem = (FileItem)object;
        DeviceInfo info = DeviceState.info;
        // Prefixes are tried in order: the device's reported storage path first, then two fixed
        // roots, and a path under none is shown whole. String.replace removes every occurrence, so
        // "/storage/emulated/0/Download/a.apk" shows as "/Download/a.apk".
        if (fileItem.path.startsWith(info.getStoragePath())) {
            itemViewHolder.setText(2131297117, fileItem.path.replace(info.getStoragePath(), ""));
        } else if (fileItem.path.startsWith("/storage/emulated/0")) {
            itemViewHolder.setText(2131297117, fileItem.path.replace("/storage/emulated/0", ""));
        } else if (fileItem.path.startsWith("/sdcard")) {
            itemViewHolder.setText(2131297117, fileItem.path.replace("/sdcard", ""));
        } else {
            itemViewHolder.setText(2131297117, fileItem.path);
        }
        // A null failReason is printed as "null" by string concatenation.
        itemViewHolder.setText(2131297159, "\u5931\u8d25\u539f\u56e0\uff1a" + fileItem.failReason);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int n) {
        return new ItemViewHolder(2131493003, viewGroup);
    }
}
