package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the focus in the home-app list of DesktopDialog, its only control: no border key leaves it. */
public final class AppItem implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return true;
    }
}
