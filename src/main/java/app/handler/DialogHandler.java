package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.BatchTaskDialog;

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
            // A batch row's progress; position -1 is the end, named on the cancel button.
            case 7 -> {
                app.dialog.BatchAppDialog dialog = (app.dialog.BatchAppDialog) owner;
                app.dialog.ProgressMessage progress = (app.dialog.ProgressMessage) msg.obj;
                if (progress.position < 0) {
                    dialog.cancelButton.setText(progress.text);
                } else {
                    ((app.adapters.ThumbnailItem) dialog.adapter.getItem(progress.position)).total = progress.text;
                    dialog.adapter.notifyItemChanged(progress.position);
                }
            }
            // The batch dialog: row arg1 is done (what 0), or the work is over (what 1).
            case 6 -> {
                BatchTaskDialog dialog = (BatchTaskDialog) owner;
                if (msg.what == 0) {
                    dialog.items.get(msg.arg1).extra = dialog.items.get(msg.arg1).failReason == null ? "完成" : "失败：" + dialog.items.get(msg.arg1).failReason;
                    dialog.adapter.notifyItemChanged(msg.arg1);
                    dialog.progressBar.setProgress((msg.arg1 + 1) * 100 / dialog.items.size());
                } else {
                    BatchTaskDialog.dismissNow(dialog);
                    dialog.listener.onComplete(dialog);
                }
            }
            default -> { }
        }
    }
}
