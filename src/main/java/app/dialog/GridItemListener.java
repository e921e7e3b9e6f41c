package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the grid's selected item in view as the focus moves over it. */
public final class GridItemListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        parent.smoothScrollToPosition(position);
    }
}
