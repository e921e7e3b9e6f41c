package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Messages to a dialog, handled on the given looper; `kind` picks what the owner does. */
public final class DialogHandler extends Handler {
    public final Object owner;
    public final int kind;

    public DialogHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            default -> { }
        }
    }
}
