package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the new-item chooser: the focus highlight alone marks it. */
public final class ItemSelectHandler implements TvRecyclerView.OnItemListener {
}
