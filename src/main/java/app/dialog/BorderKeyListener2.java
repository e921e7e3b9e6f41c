package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the focus in the command list of RebootDialog, its only control: no border key leaves it. */
public final class BorderKeyListener2 implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return true;
    }
}
