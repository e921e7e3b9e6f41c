package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the page grid: the focus highlight alone marks it. */
public final class ItemClickHandler implements TvRecyclerView.OnItemListener {
}
