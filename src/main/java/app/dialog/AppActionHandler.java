/*
 * Carries out the actions of the app menu and the detail panel for one app. Each handler instance
 * is tied to an AppActionDialog whose appItem, activity, context and listener it reads, and its
 * kind decides which of its three interfaces does anything. Work that touches the shell or the
 * disk goes to TaskExecutor.executor, and its result is posted back to the main looper. There done
 * turns null into a failure toast, and anything else into the success text, a listener callback
 * and the dialog's dismissal. privileged prefers root over the adb connection of ShellHelper, so
 * command only starts when at least one of the two is available.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.emoji2.text.RootShell;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.hjq.toast.Toaster;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.ui.AppActivity;
import com.yunpan.appmanage.ui.FileOps;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import app.adapters.ActionItem;
import app.adapters.AppInfo;
import app.adapters.OptionItem;
import app.core.AppState;
import app.core.ShellHelper;
import app.util.ToastHelper;
import task.TaskExecutor;
import util.AppSettings;
import util.DeviceState;

/**
 * The app menu's work, picked by kind: 0 loads the app's PackageInfo in the background, 1 runs the
 * chosen menu entry, 4 and 6 take the result of the root hide/unhide and uninstall tasks.
 */
public final class AppActionHandler implements Callable<Object>, BaseQuickAdapter.OnItemClickListener<Object>, Consumer<Object> {
    public final AppActionDialog dialog;
    public final int kind;

    public AppActionHandler(AppActionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 0 -> {
                // MATCH_UNINSTALLED_PACKAGES lets a package uninstalled with its data kept still
                // resolve. The result is stored on the dialog as well as returned, and an unknown
                // package makes getPackageInfo throw NameNotFoundException out of call.
                dialog.packageInfo = dialog.context.getPackageManager().getPackageInfo(dialog.appItem.packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return dialog.packageInfo;
            }
            default -> {
                return null;
            }
        }
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            // Only kind 1 reacts to clicks. The item is cast to ActionItem and its title is
            // matched as text in run, so a title that matches no case falls through to the empty
            // default.
            case 1 -> run(((ActionItem) adapter.getItem(position)).title);
            default -> { }
        }
    }

    @Override
    public void accept(Object result) {
        // The result may arrive on a worker thread, so the toast and dialog work are posted to the
        // main looper. Kind 4 picks its text from appItem.hidden as it stands when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (kind) {
                case 4 -> done(dialog, dialog.appItem, dialog.listener, result, dialog.appItem.hidden ? "已取消隐藏" : "已隐藏");
                case 6 -> done(dialog, dialog.appItem, dialog.listener, result, "已卸载");
                default -> { }
            }
        });
    }

    /** Runs the menu entry titled title on the dialog's app. */
    public void run(String title) {
        AppInfo app = dialog.appItem;
        Activity activity = dialog.activity;
        String pkg = app.packageName;
        // Titles are matched as exact strings; an unknown title does nothing and leaves the dialog
        // open.
        switch (title) {
            case "启动" -> {
                launch(activity, app);
                dialog.dismiss();
            }
            case "卸载" -> dialog.uninstallApp();
            case "提取", "提取应用" -> extract(app);
            case "隐藏", "取消隐藏" -> dialog.runRootOperation();
            // Each of these entries goes through command, which refuses when neither root nor adb
            // is available and otherwise runs the pm or rm line in the background.
            case "禁用" -> command(dialog, app, dialog.listener, "pm disable-user --user 0 " + pkg, "已禁用");
            case "解禁" -> command(dialog, app, dialog.listener, "pm enable " + pkg, "已解禁");
            case "缓存" -> command(dialog, app, dialog.listener, "rm -rf /data/data/" + pkg + "/cache /data/data/" + pkg + "/code_cache", "缓存已清理");
            case "重置" -> command(dialog, app, dialog.listener, "pm clear " + pkg, "已重置");
            case "恢复安装" -> command(dialog, app, dialog.listener, "pm install-existing " + pkg, "已恢复安装");
            case "强制删除" -> command(dialog, app, dialog.listener, "pm uninstall " + pkg, "已删除");
            case "权限" -> new AppPermissionDialog(activity, dialog.context, app).show();
            case "详情" -> showDetails(activity, app, dialog.listener);
            case "样式" -> {
                dialog.dismiss();
                new AppStyleDialog(activity, dialog.context).show();
            }
            case "批量" -> {
                dialog.dismiss();
                // This entry and the next cast the activity to AppActivity, so they need a dialog
                // opened from that activity; any other activity throws ClassCastException.
                new x4.DialogHost((AppActivity) activity, app).show();
            }
            case "移位" -> {
                dialog.dismiss();
                ((AppActivity) activity).startMove(app);
            }
            case "返回" -> dialog.dismiss();
            default -> { }
        }
    }

    /** Starts the app, its TV entry first. */
    public static void launch(Activity activity, AppInfo app) {
        PackageManager pm = activity.getPackageManager();
        // The leanback intent is asked for first, so a TV entry wins over the regular launcher
        // entry. With neither, a toast says the app cannot start and nothing is launched.
        Intent intent = pm.getLeanbackLaunchIntentForPackage(app.packageName);
        if (intent == null) {
            intent = pm.getLaunchIntentForPackage(app.packageName);
        }
        if (intent == null) {
            ToastHelper.show("此应用无法启动");
            return;
        }
        activity.startActivity(intent);
    }

    /** Copies the app's APK to Download on the internal storage, named after the app. */
    public static void extract(AppInfo app) {
        // The target is fixed before the task runs: Download under the storage path, named appName
        // plus .apk. Two apps with the same name therefore get the same file path.
        File dir = new File(DeviceState.info.getStoragePath(), "Download");
        File target = new File(dir, app.appName + ".apk");
        Handler main = new Handler(Looper.getMainLooper());
        TaskExecutor.executor.execute(() -> {
            String text = "已提取到：" + target.getPath();
            try {
                dir.mkdirs();
                FileOps.copy(new File(app.sourceDir), target);
            } catch (IOException e) {
                // Only an IOException replaces the success text. The text is then copied into the
                // effectively final shown so the posted lambda can capture it.
                text = "提取失败";
            }
            String shown = text;
            main.post(() -> ToastHelper.show(shown));
        });
    }

    /** Runs a privileged command on the app, as root or else through adb; reports as done does. */
    public static void command(Dialog dialog, AppInfo app, AppActionListener listener, String cmd, String doneText) {
        // The check runs on the calling thread before any work starts. privileged also tries root
        // first, so when both are available the adb connection is not used.
        if (!RootShell.isRootAvailable() && !DeviceState.info.available) {
            Toaster.showLong("需要 adb 或 root 才可以使用此功能");
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        TaskExecutor.executor.execute(() -> {
            // privileged blocks until the command ends, which is why it runs on the executor. Its
            // string or null result goes to done on the main thread.
            String result = privileged(cmd);
            main.post(() -> done(dialog, app, listener, result, doneText));
        });
    }

    /** Runs a command as root, or else in adb's shell, and waits; its output, or null when it failed. */
    public static String privileged(String cmd) {
        // ShellHelper's run returns null when there is no adb connection or when the command's
        // exit status, read from the appended echo, is not 0. done treats every null the same way.
        return RootShell.isRootAvailable() ? AppSettings.rootHelper.run(cmd) : ShellHelper.instance.run(cmd);
    }

    /** A command's end: on success tells the list and closes the dialog, else says it failed. */
    static void done(Dialog dialog, AppInfo app, AppActionListener listener, Object result, String doneText) {
        // Any non-null result counts as success, including an empty string from a command that
        // printed nothing.
        if (result == null) {
            ToastHelper.show("操作失败");
            return;
        }
        ToastHelper.show(doneText);
        // listener and dialog may be null, as when AppPermissionDialog passes no dialog; each null
        // one is skipped.
        if (listener != null) {
            listener.onAppChanged(app);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Opens the detail panel of the app: its facts, the device's ABIs and its actions. */
    public static void showDetails(Activity activity, AppInfo app, AppActionListener listener) {
        // The activity is passed both as the activity and as the context.
        AppInfoDialog details = new AppInfoDialog(activity, activity, R.layout.dialog_app_info);
        details.selectedItem = app;
        details.abiAdapter.add(new OptionItem("包名", app.packageName, false));
        details.abiAdapter.add(new OptionItem("安装位置", app.sourceDir, false));
        details.abiAdapter.add(new OptionItem("数据目录", app.dataDir, false));
        details.abiAdapter.add(new OptionItem("UID", String.valueOf(app.uid), false));
        details.abiAdapter.add(new OptionItem("类型", app.system ? "系统应用" : "用户应用", false));
        // The checks run in the order uninstalled, hidden, enabled. For example, an app that is
        // both uninstalled and disabled shows the uninstalled text.
        details.abiAdapter.add(new OptionItem("状态", app.uninstalled ? "已卸载" : app.hidden ? "已隐藏" : app.enabled ? "正常" : "已禁用", false));
        details.abiAdapter.add(new OptionItem("设备ABI", AppInfoDialog.getSupportedAbis(), false));
        // The panel offers only these four actions, which AppInfoItemListener carries out.
        for (String title : new String[]{"启动", "卸载", "提取", "返回"}) {
            details.actionAdapter.add(new ActionItem(title, false));
        }
        details.show();
        details.titleView.setText(app.appName);
        details.subtitleView.setText(app.packageName);
        // The icon path is built by plain concatenation, iconDir + packageName + ".png", so
        // iconDir must end with a separator for the file to be found.
        details.iconView.setImageURI(Uri.parse("file://" + AppState.AppSettings.iconDir + app.packageName + ".png"));
    }
}
