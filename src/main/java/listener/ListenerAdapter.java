package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** Border keys of a dialog's list, picked by kind. */
public final class ListenerAdapter implements TvRecyclerView.OnInBorderKeyEventListener {
    public final int kind;

    public ListenerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        switch (kind) {
            // The app menu's grid keeps the focus: no key leaves it sideways or downwards.
            case 2 -> {
                return direction != View.FOCUS_UP;
            }
            // The detail panel's action grid keeps the focus on its right and bottom edges.
            case 3 -> {
                return direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN;
            }
            default -> {
                return false;
            }
        }
    }
}
