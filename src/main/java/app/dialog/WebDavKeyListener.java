/*
 * Moves focus between the four WebDAV form controls on D-pad key-down, using kind to find the
 * current control's place in a fixed order.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** Keys in the WebDAV form: up and down along address (1), user (2), password (3) and connect (0). */
public final class WebDavKeyListener implements View.OnKeyListener {
    public final InputDialog dialog;
    public final int kind;

    public WebDavKeyListener(InputDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Object[] order = {dialog.nameText, dialog.hintText, dialog.actionText, dialog.extraText};
        // Kinds 1–3 map to indices 0–2 and kind 0 (connect) maps to 3, so up from the address
        // field or down from connect falls through unhandled.
        int at = kind == 0 ? 3 : kind - 1;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && at > 0) {
            return ((View) order[at - 1]).requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && at < 3) {
            return ((View) order[at + 1]).requestFocus();
        }
        return false;
    }
}
