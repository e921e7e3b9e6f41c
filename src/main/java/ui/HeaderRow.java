/*
 * A single-item adapter that puts one fixed header row above a list, such as the tasks list that
 * TaskDialog concatenates behind it. Binding does nothing, so the header shows only what its
 * holder's layout holds.
 */
package ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseSingleItemAdapter;

import app.adapters.DeviceItemHolder;
import app.adapters.TaskItemHolder;

/** The one header row above a list: kind 0 the tasks' (TaskItemHolder), 1 the devices' (DeviceItemHolder). */
public final class HeaderRow extends BaseSingleItemAdapter<Object, RecyclerView.ViewHolder> {
    public final int kind;

    public HeaderRow(int kind) {
        this.kind = kind;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Kind 0 gives the task header; any other kind gives the device header.
        return kind == 0 ? new TaskItemHolder(parent) : new DeviceItemHolder(parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }
}
