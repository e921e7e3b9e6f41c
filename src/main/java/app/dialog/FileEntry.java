package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keys at the open-with grid's border: focus moves on as usual. */
public final class FileEntry implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return false;
    }
}
