package app.dialog;

import android.view.View;

import app.main.PathInfo;

/** The buttons of the path confirm dialog: 0 closes it and carries out the action, 1 only closes it. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final int kind;

    public ConfirmClickListener(ConfirmDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                dialog.dismiss();
                ((PathInfo) dialog.callback).confirmPath();
            }
            case 1 -> dialog.dismiss();
            default -> { }
        }
    }
}
