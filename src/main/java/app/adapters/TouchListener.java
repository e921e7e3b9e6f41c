package app.adapters;

import android.view.MotionEvent;
import android.view.View;

/** Touch handlers of list rows, picked by kind. */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final View view;

    public TouchListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            default -> {
                // 0: a touch focuses the row as the remote would; the click itself goes on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.requestFocus();
                }
                return false;
            }
        }
    }
}
