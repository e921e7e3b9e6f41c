/*
 * Routes the outcome of background tasks back to the screen that started them. `kind` picks a
 * branch in each of `onFailure`, `onSuccess` and `onComplete`, and `target` is cast to the dialog
 * or activity that branch expects. Failure branches show the error and restore buttons so the user
 * can retry. Success branches fill lists, update download progress or parse an immersive-mode
 * config into screen state. Completion branches close connect and login dialogs and notify their
 * listeners, fill in app details, or install or open a finished download.
 */
package app.dialog;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.adapters.FileItem;
import app.adapters.ActionItem;
import app.util.ListUtil;
import recycler.ItemAdapter;
import app.main.AppInstaller;
import app.main.BannerInfo;
import app.main.InstallRequest;
import model.Device;
import app.model.DownloadProgress;
import app.observer.Callback;
import app.text.StringUtils;
import util.AppSettings;
import app.util.InstallUtils;
import app.util.ToastHelper;

import com.hjq.toast.Toaster;
import com.yunpan.appmanage.ui.ImmersiveActivity;
import com.yunpan.appmanage.ui.MyProgressViewTest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ActionCallback extends Callback {
    /**
     * Selects the branch in all three methods; values with no branch in a method fall to its
     * default (or past the switch) and do nothing.
     */
    public final int kind;
    /**
     * Receiver of the result; its runtime type must match `kind`, otherwise the cast in the chosen
     * branch throws ClassCastException.
     */
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void noop() {}

    @Override
    public void onFailure(Throwable t) {
        // String concatenation turns a null `t.getMessage()` into the text "null", so a message is
        // always shown.
        switch (kind) {
            // The app looked up by the details dialog was not found ("此应用不存在"), so the dialog is
            // closed.
            case 0: {
                ToastHelper.showWarning("此应用不存在");
                AppActionDialog dialog = (AppActionDialog) target;
                dialog.dismiss();
                return;
            }
            case 1: {
                // Hides the spinner before showing the failure state, so the two are never visible
                // together.
                FileBrowseDialog dialog = (FileBrowseDialog) target;
                dialog.loadingView.setVisibility(View.GONE);
                dialog.showState(2131165670, "失败：" + t.getMessage(), true);
                return;
            }
            case 2: {
                // Restores the button label to "连接" (connect), which the dialog is assumed to have
                // changed while connecting, so the user can try again.
                ToastHelper.showError("" + t.getMessage(), false);
                FtpSettingsDialog dialog = (FtpSettingsDialog) target;
                dialog.encodingButton.setText("连接");
                return;
            }
            case 3: {
                ToastHelper.showError("" + t.getMessage(), false);
                SmbDialog dialog = (SmbDialog) target;
                dialog.confirmButton.setText("连接");
                return;
            }
            case 4: {
                ToastHelper.showError("" + t.getMessage(), false);
                InputDialog dialog = (InputDialog) target;
                ((TextView) dialog.extraText).setText("连接");
                return;
            }
            case 5: {
                // Download failure: the cancel button becomes "重新尝试" (retry) and the progress text
                // is replaced by the error.
                SmbDialog dialog = (SmbDialog) target;
                dialog.cancleButtom.setText("重新尝试");
                dialog.infoView.setText("失败：" + t.getMessage());
                ToastHelper.show("下载失败：" + t.getMessage());
                return;
            }
            case 6: {
                // Login failed: the button label goes back to "登录" (login) for another attempt.
                ToastHelper.showError("" + t.getMessage(), false);
                EditEntryDialog dialog = (EditEntryDialog) target;
                dialog.confirmButton.setText("登录");
                return;
            }
            case 7: {
                // Same as kind 1, but for the file manager's directory view.
                FileManageDialog dialog = (FileManageDialog) target;
                dialog.netpcLoading.setVisibility(View.GONE);
                dialog.showView(2131165670, "失败：" + t.getMessage(), true);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Only kinds 1, 5, 7 and 8 react to a result; the switch has no default, so other kinds
        // ignore it.
        switch (kind) {
            case 1: {
                List list = (List) result;
                FileBrowseDialog dialog = (FileBrowseDialog) target;
                dialog.loadingView.setVisibility(View.GONE);
                // An empty listing shows a "没有其它目录" (no other directories) state instead of an
                // empty list.
                if (list.size() == 0) {
                    dialog.showState(2131165669, "没有其它目录", true);
                } else {
                    dialog.adapter.setItems(list);
                }
                return;
            }
            case 5: {
                // Each progress event moves the progress bar to `percent` and shows it with the
                // progress text.
                DownloadProgress progress = (DownloadProgress) result;
                SmbDialog dialog = (SmbDialog) target;
                ((MyProgressViewTest) dialog.progressView).setCurrentCount(progress.percent);
                dialog.infoView.setText("下载中：" + progress.percent + "%   " + progress.progressText);
                return;
            }
            case 7: {
                FileManageDialog dialog = (FileManageDialog) target;
                dialog.netpcLoading.setVisibility(View.GONE);
                List<Device> list = (List<Device>) result;
                // keep only directories
                for (int i = list.size() - 1; i >= 0; i--) {
                    Device s = list.get(i);
                    if (!s.directory) {
                        list.remove(i);
                    }
                }
                if (list.size() == 0) {
                    dialog.showView(2131165669, "没有其它目录", true);
                } else {
                    dialog.fileAdapter.submitList(list);
                }
                return;
            }
            case 8: {
                // The result is a config string; null is reported as a read failure and then
                // handled like an empty config.
                String content = (String) result;
                ImmersiveActivity activity = (ImmersiveActivity) target;
                if (content == null) {
                    ToastHelper.showError("读取配置失败", true);
                    content = "";
                }
                content = content.trim();
                Log.e("沉浸配置", content);
                ArrayList<BannerInfo> apps = activity.appList;
                // An empty config, the literal "null", or a single key with no package names after
                // '=' means immersive mode is off: mode 0, scope 0, and the scope and app list are
                // hidden.
                if (content.isEmpty() || content.equals("null") || content.equals("immersive.full=") || content.equals("immersive.status=") || content.equals("immersive.navigation=") || content.equals("immersive.preconfirms=")) {
                    activity.modeIndex = 0;
                    activity.scopeIndex = 0;
                    activity.scopeLayout.setVisibility(View.GONE);
                    activity.descriptionText.setText("简要说明：");
                    activity.appListLayout.setVisibility(View.GONE);
                } else {
                    // The multi-mode form needs a ':' and two of the three keys. Each rule sets
                    // `mode` on the apps it names: 1 full, 2 status, 3 navigation. Example:
                    // "immersive.full=a,b:immersive.status=c" gives a and b mode 1 and c mode 2.
                    if (content.contains(":") && ((content.contains("immersive.full=") && content.contains("immersive.status")) || (content.contains("immersive.full=") && content.contains("immersive.navigation")) || (content.contains("immersive.navigation=") && content.contains("immersive.status")))) {
                        // several modes at once: one rule per mode, separated by ':'
                        activity.modeIndex = 4;
                        activity.scopeLayout.setVisibility(View.GONE);
                        activity.descriptionText.setText("可对每个应用进行单独设置");
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(content.split(":")));
                        for (String rule : list) {
                            if (rule.startsWith("immersive.full=")) {
                                String apkNames = rule.substring("immersive.full=".length());
                                // Wrapping the list in commas lets `contains` match whole names
                                // only: ",a,b," contains ",a," but not ",a.x,".
                                apkNames = StringUtils.wrap(",", apkNames, ",");
                                for (BannerInfo app : apps) {
                                    if (apkNames.contains("," + app.packageName + ",")) {
                                        app.mode = (1);
                                    }
                                }
                                continue;
                            }
                            if (rule.startsWith("immersive.status=")) {
                                String apkNames = rule.substring("immersive.status=".length());
                                apkNames = StringUtils.wrap(",", apkNames, ",");
                                for (BannerInfo app : apps) {
                                    if (apkNames.contains("," + app.packageName + ",")) {
                                        app.mode = (2);
                                    }
                                }
                                continue;
                            }
                            if (rule.startsWith("immersive.navigation=")) {
                                String apkNames = rule.substring("immersive.navigation=".length());
                                apkNames = StringUtils.wrap(",", apkNames, ",");
                                for (BannerInfo app : apps) {
                                    if (apkNames.contains("," + app.packageName + ",")) {
                                        app.mode = (3);
                                    }
                                }
                                continue;
                            }
                        }
                    } else if (content.contains("immersive.full=")) {
                        activity.modeIndex = 1;
                        String apkNames = content.substring("immersive.full=".length());
                        apkNames = StringUtils.wrap(",", apkNames, ",");
                        if (apkNames.contains(",apps,")) {
                            activity.scopeIndex = 0;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else if (apkNames.contains(",*,")) {
                            activity.scopeIndex = 1;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else {
                            activity.descriptionText.setText("在下面选中要实行此模式的应用");
                            activity.scopeIndex = 2;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains("," + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        }
                    } else if (content.contains("immersive.status=")) {
                        activity.modeIndex = 2;
                        String apkNames = content.substring("immersive.status=".length());
                        apkNames = StringUtils.wrap(",", apkNames, ",");
                        if (apkNames.contains(",apps,")) {
                            activity.scopeIndex = 0;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else if (apkNames.contains(",*,")) {
                            activity.scopeIndex = 1;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else {
                            activity.descriptionText.setText("在下面选中要实行此模式的应用");
                            activity.scopeIndex = 2;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains("," + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        }
                    } else if (content.contains("immersive.navigation=")) {
                        activity.modeIndex = 3;
                        String apkNames = content.substring("immersive.navigation=".length());
                        apkNames = StringUtils.wrap(",", apkNames, ",");
                        if (apkNames.contains(",apps,")) {
                            activity.scopeIndex = 0;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else if (apkNames.contains(",*,")) {
                            activity.scopeIndex = 1;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains(",-" + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        } else {
                            activity.descriptionText.setText("在下面选中要实行此模式的应用");
                            activity.scopeIndex = 2;
                            for (BannerInfo app : apps) {
                                if (apkNames.contains("," + app.packageName + ",")) {
                                    app.checked = true;
                                }
                            }
                        }
                    } else {
                        // Content matched no known key, so `applyConfig("null")` is passed the
                        // literal "null" and the screen is reset to the off state.
                        activity.applyConfig("null");
                        activity.modeIndex = 0;
                        activity.scopeIndex = 0;
                        activity.scopeLayout.setVisibility(View.GONE);
                        activity.descriptionText.setText("简要说明：");
                        activity.appListLayout.setVisibility(View.GONE);
                    }
                }
                // Runs for every config form: it republishes the apps with their new `mode` and
                // `checked` flags, marks the chosen mode and scope rows as selected, redraws them
                // and moves the list selection onto them.
                activity.appAdapter.setItems(apps);
                ((ActionItem) ListUtil.get(activity.modeIndex, activity.modeAdapter.items)).selected = true;
                activity.modeAdapter.notifyItemChanged(activity.modeIndex);
                ((ActionItem) ListUtil.get(activity.scopeIndex, activity.scopeAdapter.items)).selected = true;
                activity.scopeAdapter.notifyItemChanged(activity.scopeIndex);
                activity.modeListView.setSelection(activity.modeIndex);
                activity.scopeListView.setSelectedPosition(activity.scopeIndex);
            }
        }
    }

    @Override
    public void onComplete() {
        // Kinds 2, 3, 4 and 6 close the dialog, show success and notify its listener; kind 0 fills
        // in app details; kind 5 finishes a download.
        switch (kind) {
            case 0: {
                AppActionDialog dialog = (AppActionDialog) target;
                // Without package info the size and date lines are left unchanged.
                if (dialog.packageInfo != null) {
                    // The size in megabytes to one decimal: 5,767,168 bytes shows "5.5M".
                    double size = Math.round(new File(dialog.appItem.sourceDir).length() / 104857.6) / 10.0;
                    ((TextView) dialog.findViewById(2131297024)).setText(size + "M  v" + dialog.packageInfo.versionName);
                    String installText;
                    // A time of 0 counts as unknown: install time shows "未知", and a zero update
                    // time leaves out the "最近更新" (last update) part.
                    if (dialog.packageInfo.firstInstallTime != 0L) {
                        installText = "首次安装：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(new Date(dialog.packageInfo.firstInstallTime));
                    } else {
                        installText = "首次安装：未知";
                    }
                    String timeText = dialog.packageInfo.lastUpdateTime != 0L
                            ? StringUtils.of(installText, "    最近更新：")
                            .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(dialog.packageInfo.lastUpdateTime))).toString() : installText;
                    ((TextView) dialog.findViewById(2131297191)).setText(timeText);
                }
                return;
            }
            case 1:
                // Kind 1 has nothing to do on completion.
                break;
            case 2: {
                FtpSettingsDialog dialog = (FtpSettingsDialog) target;
                dialog.dismiss();
                ToastHelper.showSuccess("连接成功", true);
                dialog.listener.onConnected();
                return;
            }
            case 3: {
                SmbDialog dialog = (SmbDialog) target;
                dialog.dismiss();
                ToastHelper.showSuccess("连接成功", true);
                ((SmbDialogCallback) dialog.task).onConnected();
                return;
            }
            case 4: {
                InputDialog dialog = (InputDialog) target;
                dialog.dismiss();
                ToastHelper.showSuccess("连接成功", true);
                ((WebDavCallback) dialog.argument).onConnected();
                return;
            }
            case 5: {
                SmbDialog dialog = (SmbDialog) target;
                // The target path is the chosen folder, a slash and the entry name; a directory
                // downloaded while the item type is 2 also gets a ".rar" suffix, so folder
                // "/sdcard/Download" and directory "Photos" give "/sdcard/Download/Photos.rar".
                String dstParent = (String) dialog.folderEdit;
                String dstPath;
                if (dialog.item.type == 2 && ((Device) dialog.task).directory) {
                    dstPath = StringUtils.append(StringUtils.of(dstParent, "/"), ((Device) dialog.task).name, ".rar");
                } else {
                    dstPath = StringUtils.of(dstParent, "/").append(((Device) dialog.task).name).toString();
                }
                InstallRequest ret = (InstallRequest) dialog.domainEdit;
                AppInstaller package_ = (AppInstaller) ret.owner;
                // Install after download uses the root shell when root is available and command
                // install is not turned off in settings, and the system installer otherwise.
                // Without install, the last item in the owner's file list is opened.
                if (ret.installAfterDownload) {
                    androidx.emoji2.text.RootShell apkInstall = AppSettings.rootHelper;
                    if (androidx.emoji2.text.RootShell.isRootAvailable() && !app.core.AppState.AppSettings.disableCommandInstall) {
                        Toaster.show("应用安装中");
                        apkInstall.installApk(dstPath, new androidx.fragment.app.ArgumentClickHandler(package_, 7, dstPath));
                    } else {
                        InstallUtils.installApk(package_.context, dstPath);
                    }
                } else {
                    ItemAdapter adapter = package_.fileAdapter;
                    package_.openItem((FileItem) ListUtil.get(adapter.getCount() - 1, adapter.items), false);
                }
                // The dialog closes and "下载完成" (download complete) is shown on both paths.
                dialog.dismiss();
                Toaster.show("下载完成");
                return;
            }
            case 6: {
                EditEntryDialog dialog = (EditEntryDialog) target;
                dialog.dismiss();
                ToastHelper.showSuccess("登录成功", true);
                dialog.callback.onLoggedIn();
                return;
            }
            default:
                return;
        }
    }
}
