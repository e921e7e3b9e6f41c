/*
 * Routes D-pad keys to steer focus inside a dialog, with behaviour chosen by the direction code
 * given at construction. Direction 0 sends focus to the target view on RIGHT, and direction 1 does
 * the same on LEFT. Any other code treats the target as an InputDialog2 and moves focus to its
 * input button on DOWN.
 */
package app.adapters;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yunpan.appmanage.R;

import app.dialog.InputDialog2;

public final class FocusKeyListener implements View.OnKeyListener {
    /**
     * 0 handles RIGHT, 1 handles LEFT, and any other value enables the DOWN/UP handling in the
     * default branch.
     */
    public final int direction;
    /**
     * Must be a TextView for directions 0 and 1 and an InputDialog2 otherwise, to match the casts
     * in onKey.
     */
    public final KeyEvent.Callback view;

    public FocusKeyListener(KeyEvent.Callback view, int direction) {
        this.direction = direction;
        this.view = view;
    }

    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        switch (direction) {
            // Only the key-down event moves focus and is consumed. Key-up and all other keys
            // return false and pass through.
            case 0:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ((TextView) view).requestFocus();
                    return true;
                }
                return false;
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    ((TextView) view).requestFocus();
                    return true;
                }
                return false;
            // DOWN is consumed on both down and up events but moves focus only on ACTION_DOWN. UP
            // is always consumed, which blocks upward focus moves from this view.
            default:
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ((InputDialog2) view).findViewById(R.id.btn_input).requestFocus();
                    }
                    handled = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    handled = true;
                }
                return handled;
        }
    }
}
