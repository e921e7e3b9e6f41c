/*
 * Sends each key pressed on a sign-in form view to FieldKeyListener.move. The focus chain is first
 * input, second input, then confirm button. Pressing up on the first input or down on confirm
 * returns false.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** D-pad up/down through the sign-in form. Kinds: 0 first input, 1 second input, 2 confirm. */
public final class IndexKeyListener implements View.OnKeyListener {
    public final EditEntryDialog owner;
    public final int kind;

    public IndexKeyListener(EditEntryDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditEntryDialog d = owner;
        // The chain is rebuilt from the owner's fields on every key press.
        return FieldKeyListener.move(new View[]{d.firstInput, d.secondInput, d.confirmButton}, v, keyCode, event);
    }
}
