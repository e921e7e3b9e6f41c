package androidx.activity;

import com.yunpan.appmanage.ui.FileOps;

import java.io.File;

import app.adapters.FileItem;
import app.dialog.BaseDialog2;
import app.dialog.BatchTaskDialog;

/** The app's runnables, picked by kind. */
public final class DialogWork implements Runnable {
    public final int kind;
    public final Object owner;

    public DialogWork(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            // Copies the laid-out size of base_content to the dialog's window.
            case 17 -> ((BaseDialog2) owner).resize(false);
            // The batch dialog's work, on its own thread: each row is copied (listener kind 6),
            // moved (7) or deleted (8) while the dialog shows, and the handler told of each and of
            // the end. A row keeps where it went in path, or why it failed in failReason.
            case 18 -> {
                BatchTaskDialog dialog = (BatchTaskDialog) owner;
                for (int i = 0; i < dialog.items.size() && dialog.isShowing(); i++) {
                    FileItem item = dialog.items.get(i);
                    File src = new File(item.parent, item.name);
                    File dst = new File(dialog.path, item.name);
                    item.path = dialog.listener.kind == 8 ? src.getPath() : dst.getPath();
                    try {
                        if (dialog.listener.kind == 8) {
                            if (!FileOps.delete(src)) {
                                throw new java.io.IOException("无法删除");
                            }
                        } else if (src.equals(dst)) {
                            throw new java.io.IOException("源和目标相同");
                        } else {
                            // A clash left in the list is to be overwritten.
                            if (dst.exists()) {
                                FileOps.delete(dst);
                            }
                            if (dialog.listener.kind == 7) {
                                FileOps.move(src, dst);
                            } else {
                                FileOps.copy(src, dst);
                            }
                        }
                    } catch (Exception e) {
                        item.failReason = e.getMessage();
                    }
                    dialog.handler.obtainMessage(0, i, 0).sendToTarget();
                }
                dialog.handler.obtainMessage(1).sendToTarget();
            }
            default -> { }
        }
    }
}
