/*
 * Sends the message dialog's two buttons to its callback. The dialog is closed before the callback
 * runs.
 */
package app.dialog;

import android.view.View;

/** The buttons of the message dialog: 0 confirms, 1 cancels; either closes it first. */
public final class MessageClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final int kind;

    public MessageClickListener(ConfirmDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // The callback must be a ConfirmCallback, or this cast fails. Confirm passes null
                // as its text because a message dialog has no input field.
                dialog.dismiss();
                ((ConfirmCallback) dialog.callback).onConfirm(null);
            }
            // Cancel closes the dialog the same way and then calls onCancel.
            case 1 -> {
                dialog.dismiss();
                ((ConfirmCallback) dialog.callback).onCancel();
            }
            default -> { }
        }
    }
}
