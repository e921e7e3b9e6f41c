package app.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Creates and binds one row of an adapter the way a RecyclerView does, and reads it back. */
final class Rows {
    static RecyclerView list() {
        RecyclerView list = new RecyclerView(Robolectric.setupActivity(Activity.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        return list;
    }

    static RecyclerView.ViewHolder holder(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(list(), adapter.getItemViewType(position));
        adapter.onBindViewHolder(h, position);
        return h;
    }

    /** Adds the items and returns the adapter's last row, created and bound. */
    @SuppressWarnings("unchecked")
    static View bind(BaseQuickAdapter<Object, ?> adapter, Object... items) {
        for (Object item : items) {
            adapter.add(item);
        }
        return holder((RecyclerView.Adapter<RecyclerView.ViewHolder>) (Object) adapter, adapter.getItemCount() - 1).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image view shows, 0 for none (RoundedImageView keeps it in a field). */
    static int icon(View row, int id) {
        ImageView v = row.findViewById(id);
        if (v instanceof RoundedImageView) {
            return ReflectionHelpers.getField(v, "mResource");
        }
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
