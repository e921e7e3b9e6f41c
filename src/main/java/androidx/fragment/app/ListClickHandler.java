/*
 * Routes list-item clicks and RxJava timer ticks to per-kind behaviour, with owner cast to
 * whatever dialog the kind expects. A kind paired with the wrong owner type fails with a
 * ClassCastException. Most click cases read the clicked row through adapter.getItem(position).
 * They then change settings, local or remote files, secure settings or the device shell.
 * Afterwards they either dismiss the dialog and call its callback, or update the row in place.
 * Setting changes write both the in-memory Settings field and its store, then call apply(). accept
 * handles the ticks of kind 14 only.
 */
package androidx.fragment.app;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.io.File;

import app.adapters.ConnectionConfig;
import app.adapters.FileItem;
import app.dialog.EditEntryDialog;
import app.dialog.FtpSettingsDialog;
import app.dialog.GridDialog;
import app.dialog.InputDialog;
import app.dialog.NetworkStorageDialog;
import app.dialog.RemoteFileDialog;
import app.dialog.SmbDialog;
import app.main.AppInstaller;
import app.main.InstallRequest;
import app.net.Storage;
import app.util.InstallUtils;
import app.util.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import model.Device;
import ui.FileSource;
import ui.StorageInfo;
import ui.TaskDialog;
import util.DeviceState;
import com.yunpan.appmanage.ui.FileActivity;

import app.adapters.AppItem;
import app.adapters.SwitchItem;
import app.core.AppState;
import app.core.Settings;
import app.dialog.CreateItemDialog;
import app.dialog.FileTypeDialog;
import app.dialog.GridDialog2;
import app.dialog.LoadingDialog;
import app.dialog.NumberGridDialog;
import app.dialog.PathListDialog;
import app.dialog.SimpleListDialog;
import y4.SimpleItem;

/** The app's list-item click handlers and ticks, picked by kind. */
public final class ListClickHandler implements BaseQuickAdapter.OnItemClickListener<Object>, Consumer<Long> {
    /**
     * Selects the case in both onClick and accept; a kind with no case in a method does nothing
     * there.
     */
    public final int kind;
    public final Object owner;

    public ListClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            // An icon-settings switch was flipped: its setting follows and is saved.
            case 15 -> {
                // The row's checked value is taken as the new state; this case does not flip it
                // itself.
                SwitchItem item = (SwitchItem) adapter.getItem(position);
                Settings settings = AppState.AppSettings;
                // Any title other than "显示图标" is treated as the label switch.
                if (item.title.equals("显示图标")) {
                    settings.showIcon = item.checked;
                    settings.store.putBoolean("mShowIcon", item.checked);
                    ((app.dialog.ImageQualityDialog) owner).cb_showIcon.setChecked(item.checked);
                } else {
                    settings.showLabel = item.checked;
                    settings.store.putBoolean("mShowLabel", item.checked);
                    ((app.dialog.ImageQualityDialog) owner).cb_showLabel.setChecked(item.checked);
                }
                settings.apply();
                // The "style" event lets subscribers redraw with the new icon and label settings.
                app.bus.EventBusHelper.getInstance().post("style");
            }
            // A peer's entry: a folder opens, a file is chosen or no longer chosen.
            case 19 -> {
                RemoteFileDialog dialog = (RemoteFileDialog) owner;
                FileItem file = (FileItem) adapter.getItem(position);
                if (file.directory) {
                    // A trailing slash is appended before the folder is loaded.
                    dialog.loadDirectory(file.path + "/");
                } else {
                    file.selected = !file.selected;
                    // Only this row is redrawn to show the changed selection.
                    adapter.notifyItemChanged(position);
                }
            }
            // A kind of network storage: its form opens; once it connects, its folders do.
            case 20 -> {
                NetworkStorageDialog dialog = (NetworkStorageDialog) owner;
                ConnectionConfig config = (ConnectionConfig) adapter.getItem(position);
                // A fresh StorageInfo is made for each click and kept on the dialog, so the form
                // opened below shares it.
                dialog.storageInfo = new StorageInfo(dialog.activity, config);
                // Each config type picks its form; type 6 and any unlisted type only show "开发中".
                switch (config.type) {
                    case 1, 2 -> new EditEntryDialog(dialog.activity, dialog.context, config, dialog.storageInfo).show();
                    case 3 -> new SmbDialog(dialog.activity, dialog.context, config, dialog.storageInfo).show();
                    case 4, 5 -> new FtpSettingsDialog(dialog.activity, dialog.context, config, dialog.storageInfo).show();
                    case 7 -> new InputDialog(dialog.activity, dialog.context, config, dialog.storageInfo).show();
                    default -> ToastHelper.show("开发中");
                }
            }
            // An operation on a remote file or folder.
            case 21 -> {
                GridDialog menu = (GridDialog) owner;
                String op = (String) adapter.getItem(position);
                ConnectionConfig config = menu.selectedItem;
                Device entry = menu.decorator;
                FileSource source = menu.holder;
                // The download target is the Download folder of the storage path plus the entry's
                // name, e.g. "<storage>/Download/a.apk".
                File dst = new File(DeviceState.info.getStoragePath() + "/Download", entry.name);
                // The menu is dismissed before any operation starts.
                menu.dismiss();
                if (op.equals("删除")) {
                    // Deletion runs on the io scheduler. Success or failure is reported on the
                    // main thread, and only success refreshes the source.
                    Observable.fromCallable(() -> {
                        Storage.delete(config, entry);
                        return entry;
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(deleted -> {
                        ToastHelper.show("删除成功");
                        source.refresh();
                    }, e -> ToastHelper.show("删除失败：" + e.getMessage()));
                } else if (!op.equals("返回")) {
                    AppInstaller installer = new AppInstaller(source.context, dst);
                    // Types 1 and 2 download inside the progress dialog; the return skips the
                    // TaskDialog path.
                    if (config.type == 1 || config.type == 2) {
                        // The cloud disks download in the progress dialog, which then installs or opens the file.
                        SmbDialog progress = new SmbDialog(source.activity, source.context);
                        progress.item = config;
                        progress.task = entry;
                        progress.folderEdit = dst.getParent();
                        // The flag is true only for "安装", so the progress dialog installs rather
                        // than opens.
                        progress.domainEdit = new InstallRequest(installer, op.equals("安装"));
                        progress.show();
                        progress.startParsing();
                        return;
                    }
                    TaskDialog tasks = new TaskDialog(source.activity, source.context);
                    tasks.show();
                    // tasks.add registers a row for the entry, run performs Storage.download, and
                    // the last lambda runs once the download completes.
                    tasks.run(tasks.add(entry.name, entry.size, dst.getParent()), e -> Storage.download(config, entry, dst, e), () -> {
                        ToastHelper.show("下载完成：" + dst.getPath());
                        if (op.equals("安装")) {
                            // The root install reports through ArgumentClickHandler kind 7.
                            // Without root, or with command install disabled, the system installer
                            // is used.
                            if (androidx.emoji2.text.RootShell.isRootAvailable() && !AppState.AppSettings.disableCommandInstall) util.AppSettings.rootHelper.installApk(dst.getPath(), new ArgumentClickHandler(installer, 7, dst.getPath()));
                            else InstallUtils.installApk(installer.context, dst.getPath());
                        } else if (op.equals("打开")) {
                            // "打开" opens the first item of the installer's file list.
                            installer.openItem((FileItem) installer.fileAdapter.getItem(0), false);
                        }
                    });
                }
            }
            // A page of the page jump: reported to the caller.
            case 6 -> {
                NumberGridDialog dialog = (NumberGridDialog) owner;
                dialog.dismiss();
                // The clicked position is passed on unchanged as the page.
                dialog.callback.onClick(position);
            }
            // An app of the share grid: the file goes to it.
            case 7 -> {
                GridDialog2 dialog = (GridDialog2) owner;
                dialog.dismiss();
                ((FileActivity) dialog.activity).share((AppItem) adapter.getItem(position));
            }
            // A switch of the file settings: 0 to 4 flip and store a setting, 5 moves the file menu.
            case 10 -> {
                FileTypeDialog dialog = (FileTypeDialog) owner;
                SwitchItem item = (SwitchItem) adapter.getItem(position);
                Settings st = AppState.AppSettings;
                // Rows 0 to 4 flip a flag, and each assignment both updates the field and yields
                // the value stored.
                switch (position) {
                    case 0 -> st.store.putBoolean("mSortByName", st.sortByName = !st.sortByName);
                    case 1 -> st.store.putBoolean("mShowHidden", st.showHidden = !st.showHidden);
                    case 2 -> st.store.putBoolean("mAppIcon", st.appIcon = !st.appIcon);
                    case 3 -> st.store.putBoolean("mAllowMultiPaste", st.allowMultiPaste = !st.allowMultiPaste);
                    case 4 -> st.store.putBoolean("mCloseImagePreview", st.closeImagePreview = !st.closeImagePreview);
                    default -> {
                        // The menu position cycles 0, 1, 2, 0; e.g. at 2, (2 + 1) % 3 = 0, which
                        // is labelled "文件菜单居中".
                        st.fileMenuPos = (st.fileMenuPos + 1) % 3;
                        st.store.putInt("mFileMenuPos", st.fileMenuPos);
                        // Row 5 is replaced by a new item whose title names the new position.
                        item = new SwitchItem(st.fileMenuPos == 1 ? "文件菜单靠左" : st.fileMenuPos == 2 ? "文件菜单靠右" : "文件菜单居中", false);
                    }
                }
                st.apply();
                // Rows 0 to 4 put back the clicked item itself; row 5 gets its new title.
                dialog.settingListAdapter.set(position, item);
                dialog.callback.onFileTypesChanged();
            }
            // A saved folder: the caller opens it.
            case 11 -> {
                PathListDialog dialog = (PathListDialog) owner;
                dialog.dismiss();
                // The chosen row's value is handed on as the folder.
                dialog.callback.onFolderChosen(((SimpleItem) adapter.getItem(position)).value);
            }
            // 文件 (0) or 文件夹 (1) of the new-item chooser.
            case 13 -> {
                CreateItemDialog dialog = (CreateItemDialog) owner;
                dialog.dismiss();
                dialog.callback.onCreateChosen(position);
            }
            // An app of the default-app list: it stops being the default.
            case 22 -> {
                SimpleListDialog dialog = (SimpleListDialog) owner;
                dialog.dismiss();
                ((FileActivity) dialog.activity).clearDefault((AppItem) adapter.getItem(position));
            }
            // A service row turns on or off: an accessibility service in the secure setting (either
            // id form counts as the same service), a device admin through the device's shell.
            case 3 -> {
                app.dialog.AccessibilityServiceDialog dialog = (app.dialog.AccessibilityServiceDialog) owner;
                app.adapters.ServiceItem item = (app.adapters.ServiceItem) adapter.getItem(position);
                // In device-admin mode the dpm command runs through ToolCallback kind 0, which is
                // given the row position. The return skips the accessibility path.
                if (dialog.isDeviceManager) {
                    android.content.pm.ActivityInfo admin = item.resolveInfo.activityInfo;
                    new com.yunpan.appmanage.ui.ToolCallback(0, dialog, position).shell((item.enabled ? "dpm remove-active-admin " : "dpm set-active-admin ") + admin.packageName + "/" + admin.name);
                    return;
                }
                android.content.ContentResolver resolver = dialog.context2.getContentResolver();
                // Services are compared as ComponentName values rather than strings, because short
                // and full class forms parse to equal names.
                android.content.ComponentName service = android.content.ComponentName.unflattenFromString(item.serviceInfo.getId());
                // The setting can be null when no service was ever enabled; the loop below treats
                // that as empty.
                String value = android.provider.Settings.Secure.getString(resolver, "enabled_accessibility_services");
                java.util.List<String> ids = new java.util.ArrayList<>();
                // Ids are ':'-separated; empty pieces are dropped, e.g. "" splits to one empty
                // string and yields no ids.
                for (String id : (value == null ? "" : value).split(":")) {
                    // Every entry for this service is removed first, so enabling never adds a
                    // duplicate.
                    if (!id.isEmpty() && !service.equals(android.content.ComponentName.unflattenFromString(id))) {
                        ids.add(id);
                    }
                }
                // The id is added back only when the service was off, which turns it on.
                if (!item.enabled) {
                    ids.add(item.serviceInfo.getId());
                }
                android.provider.Settings.Secure.putString(resolver, "enabled_accessibility_services", String.join(":", ids));
                // The master switch follows the list: 0 when no service is left, else 1.
                android.provider.Settings.Secure.putInt(resolver, "accessibility_enabled", ids.isEmpty() ? 0 : 1);
                // The row flips only after both settings have been written.
                item.enabled = !item.enabled;
                dialog.adapter.setItem(position, item);
            }
            // A home app row becomes the default home, set in the device's shell.
            case 12 -> {
                android.content.pm.ActivityInfo home = ((AppItem) adapter.getItem(position)).info.activityInfo;
                // Runs through ToolCallback kind 1, which is given the row position.
                new com.yunpan.appmanage.ui.ToolCallback(1, owner, position).shell("cmd package set-home-activity " + home.packageName + "/" + home.name);
            }
            // A power row runs its command in the device's shell ("adb reboot" and "adb shell
            // reboot" both as "reboot"); the dialog closes.
            case 16 -> {
                String command = ((app.adapters.RebootItem) adapter.getItem(position)).description;
                // The regex strips a leading "adb " or "adb shell ", e.g. "adb shell reboot
                // recovery" becomes "reboot recovery"; other commands pass unchanged.
                new com.yunpan.appmanage.ui.ToolCallback(2, owner, null).shell(command.replaceFirst("^adb (shell )?", ""));
                ((app.dialog.RebootDialog) owner).dismiss();
            }
            default -> { }
        }
    }

    @Override
    public void accept(Long tick) {
        switch (kind) {
            // The loading dialog's clock and the job's progress, every 300 ms.
            case 14 -> {
                LoadingDialog dialog = (LoadingDialog) owner;
                // Elapsed time is shown in whole seconds by integer division, e.g. 2500 ms gives
                // 2.
                dialog.detailView.setText("已用时：" + (System.currentTimeMillis() - dialog.startTimeMillis) / 1000 + "秒");
                dialog.percentView.setText(dialog.progressText + "%");
                // progressText is parsed as a number for the bar, e.g. "42" gives 42.0.
                dialog.progressView.setCurrentCount(Float.parseFloat(dialog.progressText));
            }
            default -> { }
        }
    }
}
