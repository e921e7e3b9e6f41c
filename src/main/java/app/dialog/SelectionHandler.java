package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the filter grid: the focus highlight alone marks it. */
public final class SelectionHandler implements TvRecyclerView.OnItemListener {
}
