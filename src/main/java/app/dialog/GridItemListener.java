package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the app grid: the focus highlight alone marks it. */
public final class GridItemListener implements TvRecyclerView.OnItemListener {
}
