package app.dialog;

import com.yunpan.appmanage.ui.FileActivity;

import java.util.function.Consumer;

import app.util.ToastHelper;

/**
 * The answer of the permission dialog's chmod (null when it failed), taken on the main thread: the
 * dialog closes and the file list shows the change, or the failure is toasted.
 */
public final class CommandCallback implements Consumer<Object> {
    public final PermissionDialog dialog;

    public CommandCallback(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object result) {
        dialog.previewView.post(() -> {
            if (result == null) {
                ToastHelper.show("修改权限失败");
                return;
            }
            ToastHelper.show("权限已修改");
            dialog.dismiss();
            if (dialog.activity instanceof FileActivity) {
                ((FileActivity) dialog.activity).onFileTypesChanged();
            }
        });
    }
}
