package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the focus in the batch list on its left and right edges. */
public final class BorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
    }
}
