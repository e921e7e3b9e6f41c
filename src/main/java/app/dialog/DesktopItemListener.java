package app.dialog;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Selection in the home-app list: the focus highlight alone marks it. */
public final class DesktopItemListener implements TvRecyclerView.OnItemListener {
}
