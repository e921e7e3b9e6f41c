package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yunpan.appmanage.ui.FileActivity;
import com.yunpan.appmanage.ui.FileOps;

import java.io.File;
import java.io.IOException;

import app.dialog.ConfirmCallback;
import app.dialog.FileNameDialog;
import app.dialog.InputDialog;
import app.dialog.InputDialog2;
import app.dialog.PasswordDialog;
import app.util.ToastHelper;
import ui.FileTarget;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.core.ShellHelper;
import app.dialog.AppActionHandler;
import app.dialog.BatchAppDialog;
import holder.ItemViewHolder;
import task.TaskExecutor;
import util.DeviceState;

/** Click handlers picked by kind. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object view;

    public ActionClickListener(Object target, int kind, Object view) {
        this.target = target;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // A switch row's image: clicking it clicks the row.
            case 0 -> ((ItemViewHolder) view).getView(2131296969).performClick();
            // The batch's start button: hidden while the batch runs in the background.
            case 3 -> {
                ((View) view).setVisibility(View.GONE);
                TaskExecutor.executor.execute(() -> batch((BatchAppDialog) target));
            }
            // Confirm of the input dialog: closed, and its text handed on.
            case 1 -> {
                InputDialog dialog = (InputDialog) target;
                dialog.dismiss();
                ((ConfirmCallback) dialog.data).onConfirm(((EditText) view).getText().toString());
            }
            // The open-with dialog's box: the app clicked next becomes the default.
            case 2 -> ToastHelper.show(((CheckBox) view).isChecked() ? "选中的应用将用作此类文件的默认打开方式" : "只打开这一次");
            // Confirm of the name dialog: 0 creates a file and 1 a folder in the given folder, 2
            // renames the given row; an empty name or one that is taken is refused.
            case 4 -> {
                FileNameDialog dialog = (FileNameDialog) target;
                String name = ((EditText) view).getText().toString().trim();
                File file = new File(dialog.mode == 2 ? new File(dialog.item.path).getParent() : dialog.item.path, name);
                boolean done = false;
                if (name.isEmpty()) {
                    ToastHelper.show("名称不能为空");
                    return;
                } else if (file.exists()) {
                    ToastHelper.show("已存在同名的文件或文件夹");
                    return;
                }
                try {
                    done = dialog.mode == 0 ? file.createNewFile() : dialog.mode == 1 ? file.mkdir() : new File(dialog.item.path).renameTo(file);
                } catch (Exception e) {
                }
                if (!done) {
                    ToastHelper.show("操作失败");
                    return;
                }
                dialog.dismiss();
                dialog.callback.onNamed(file);
            }
            // Confirm of the one-line input: closed, and its text handed on.
            case 5 -> {
                InputDialog2 dialog = (InputDialog2) target;
                dialog.dismiss();
                ((FileTarget) dialog.secondaryView).onTarget(((EditText) view).getText().toString());
            }
            // Confirm of the password dialog: the archive is extracted with it.
            case 6 -> {
                PasswordDialog dialog = (PasswordDialog) target;
                dialog.dismiss();
                ((FileActivity) dialog.callback.host).extract(((EditText) view).getText().toString());
            }
            default -> { }
        }
    }

    /** Runs the batch's action on each app in turn, reporting each row, until done or cancelled. */
    static void batch(BatchAppDialog dialog) {
        for (int i = 0; i < dialog.items.size() && !dialog.cancelled; i++) {
            AppInfo info = dialog.items.get(i);
            String pkg = info.packageName;
            dialog.postProgress(i, "处理中");
            String result = null;
            String done = "完成";
            switch (dialog.action) {
                case "重置" -> result = AppActionHandler.privileged("pm clear " + pkg);
                case "提取" -> {
                    try {
                        FileOps.copy(new File(info.sourceDir), new File(dialog.downloadPath, info.appName + ".apk"));
                        result = "";
                    } catch (IOException ignored) {
                    }
                }
                case "缓存" -> result = AppActionHandler.privileged("rm -rf /data/data/" + pkg + "/cache /data/data/" + pkg + "/code_cache");
                case "卸载" -> {
                    if (DeviceState.info.hasRoot()) {
                        result = AppActionHandler.privileged("pm uninstall " + pkg);
                        info.packageName = result != null ? null : pkg;
                    } else if (ShellHelper.instance.isAdbConnected()) {
                        result = ShellHelper.instance.run("pm uninstall -k --user 0 " + pkg);
                        info.packageName = result != null ? null : pkg;
                    } else {
                        dialog.activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
                        result = "";
                        done = "请确认卸载";
                    }
                }
                default -> { }
            }
            dialog.postProgress(i, result != null ? done : "失败");
        }
        dialog.postProgress(-1, "完成");
    }
}
