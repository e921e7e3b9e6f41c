package app.adapters;

import android.view.View;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.core.ShellHelper;
import app.dialog.AppActionHandler;
import app.dialog.BatchAppDialog;
import holder.ItemViewHolder;
import task.TaskExecutor;
import util.DeviceState;

/** Click handlers picked by kind; the dialogs add theirs. */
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
                case "提取" -> result = AppActionHandler.copy(new File(info.sourceDir), new File(dialog.downloadPath, info.appName + ".apk")) ? "" : null;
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
