package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keys at the new-item chooser's border: focus moves on as usual. */
public final class BorderKeyHandlerImpl implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return false;
    }
}
