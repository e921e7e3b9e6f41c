package listener;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yunpan.appmanage.ui.FileActivity;

import app.dialog.BatchTaskDialog;

/**
 * Border keys of a dialog's list, picked by kind; and the end of a batch job for its owner (6
 * copy, 7 move, 8 delete).
 */
public final class ListenerAdapter implements TvRecyclerView.OnInBorderKeyEventListener {
    public final int kind;
    public final Object owner;

    public ListenerAdapter(int kind) {
        this(kind, null);
    }

    public ListenerAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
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

    /** The batch dialog finished its work (or was cancelled). */
    public void onComplete(BatchTaskDialog dialog) {
        switch (kind) {
            case 6, 7, 8 -> ((FileActivity) owner).onBatchDone(dialog);
            default -> { }
        }
    }
}
