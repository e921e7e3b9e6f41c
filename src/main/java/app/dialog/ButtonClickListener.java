/*
 * Routes a click on one of the overwrite dialog's three buttons to the OverwriteDialog static
 * method that matches its kind, passing the dialog along.
 */
package app.dialog;

import android.view.View;

/** The overwrite dialog's buttons: 0 skips every clash, 1 overwrites them all, 2 cancels. */
public final class ButtonClickListener implements View.OnClickListener {
    public final OverwriteDialog dialog;
    public final int kind;

    public ButtonClickListener(OverwriteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A kind outside 0 to 2 leaves the click without effect.
        switch (kind) {
            case 0 -> OverwriteDialog.confirmSkip(dialog);
            case 1 -> OverwriteDialog.confirmOverwrite(dialog);
            case 2 -> OverwriteDialog.confirmCancel(dialog);
            default -> { }
        }
    }
}
