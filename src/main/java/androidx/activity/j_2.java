package androidx.activity;

import app.dialog.BaseDialog2;

/** The app's runnables, picked by kind. */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public j_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            // Copies the laid-out size of base_content to the dialog's window.
            case 17 -> ((BaseDialog2) owner).resize(false);
            default -> { }
        }
    }
}
