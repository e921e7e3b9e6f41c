package androidx.activity;

import app.dialog.BaseDialog;

/** The app's runnables posted by a dialog, picked by kind. */
public final class WindowFitRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public WindowFitRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            // Fits the dialog's window to its laid-out content.
            case 12 -> ((BaseDialog) owner).applyWindowSize(true);
            default -> { }
        }
    }
}
