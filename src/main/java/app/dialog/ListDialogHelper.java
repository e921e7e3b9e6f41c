package app.dialog;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Keeps the focus in the service list of AccessibilityServiceDialog, its only control: no border key leaves it. */
public final class ListDialogHelper implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        return true;
    }
}
