package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Keys in a dialog's input field (0 the input dialog, 1 the name dialog, 2 the password dialog):
 * down moves to the confirm view and Enter clicks it.
 */
public final class EditKeyListener implements View.OnKeyListener {
    public final TextView confirm;
    public final int kind;

    public EditKeyListener(TextView confirm, int kind) {
        this.confirm = confirm;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (kind) {
            case 0, 1, 2 -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return confirm.requestFocus();
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return confirm.performClick();
                }
            }
            default -> { }
        }
        return false;
    }
}
