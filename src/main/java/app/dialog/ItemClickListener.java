package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the open-with grid: the focus highlight alone marks it. */
public final class ItemClickListener implements TvRecyclerView.OnItemListener {
}
