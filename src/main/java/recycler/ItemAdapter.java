package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

/** The app's one list adapter base, on BaseRecyclerViewAdapterHelper 4. */
public abstract class ItemAdapter extends BaseQuickAdapter<Object, RecyclerView.ViewHolder> {
}
