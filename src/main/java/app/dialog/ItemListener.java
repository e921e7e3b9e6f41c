package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the batch list and the power list: the focus highlight alone marks it. */
public final class ItemListener implements TvRecyclerView.OnItemListener {
}
