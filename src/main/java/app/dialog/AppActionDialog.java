/*
 * Builds the action menu for one app. The header shows the app's name, its package and a cached
 * icon, and a background lookup reports back on the main thread. The entries in the action grid
 * depend on the menu id and on whether root is available, and clicks on the grid go to an
 * AppActionHandler that holds this dialog. Root actions share AppSettings.rootHelper: its onResult
 * is pointed at a new handler for this dialog before each task is queued on TaskExecutor.executor.
 * Without root, uninstall falls back to the system uninstaller, and the hidden-flag operation only
 * shows a message.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.RootShell;

import app.adapters.ActionItem;
import app.adapters.AppInfo;
import app.adapters.OperationAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import listener.ListenerAdapter;
import menu.ToolbarHelper;
import task.TaskExecutor;
import util.AppSettings;
import app.core.AppState;
import util.CacheTask;
import util.DeviceState;
import util.PermissionTask;
import app.util.ToastHelper;

public final class AppActionDialog extends BaseDialog2 {
    /**
     * The app that every action targets. Its packageName and its uninstalled, hidden, enabled and
     * system flags choose both the menu entries and how the actions behave.
     */
    public final AppInfo appItem;
    /**
     * Holds the constructor's menuId. In onCreate, 2 and 1 select two fixed menus and any other
     * value selects the full menu.
     */
    public final int mode4;

    public final AppActionListener listener;
    public TvRecyclerView recyclerView;
    public OperationAdapter adapter;

    public PackageInfo packageInfo;


    public AppActionDialog(Activity activity, Context context, int mode, AppInfo appItem, int menuId, AppActionListener listener) {
        super(activity, context, R.layout.dialog_default_menu, 0);
        this.appItem = appItem;
        this.mode4 = menuId;
        this.listener = listener;
    }

    /**
     * Sends the opposite of appItem.hidden to the root task, so a hidden app passes false and a
     * visible app passes true. Without root, the message shown depends on
     * DeviceState.info.available.
     */
    public final void runRootOperation() {
        if (RootShell.isRootAvailable()) {
            String packageName = this.appItem.packageName;
            boolean isHidden = !this.appItem.hidden;
            // The shared helper's result handler is replaced before the task is queued, so it
            // points at this dialog rather than at whichever caller set it last.
            AppSettings.rootHelper.onResult = new AppActionHandler(this, 4);
            TaskExecutor.executor.execute(new CacheTask(AppSettings.rootHelper, packageName, isHidden, 2));
        } else if (!DeviceState.info.available) {
            Toaster.showLong("需要 adb 或 root 才可以使用此功能");
        } else {
            ToastHelper.show("无法使用，请重新打开应用并授权超级权限！", false);
        }
    }

    /**
     * When RootShell.isRootAvailable() is true, removal runs as a background PermissionTask and the dialog stays open.
     * Otherwise system apps are refused and user apps go to the system uninstaller.
     */
    public final void uninstallApp() {
        if (RootShell.isRootAvailable()) {
            String packageName = this.appItem.packageName;
            // The handler is set before the task is queued, in the same order as runRootOperation,
            // here with code 6.
            AppSettings.rootHelper.onResult = new AppActionHandler(this, 6);
            TaskExecutor.executor.execute(new PermissionTask(AppSettings.rootHelper, packageName, 1));
            return;
        }
        if (this.appItem.system) {
            ToastHelper.showWarning("没有权限卸载系统应用！", false);
        } else {
            try {
                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                intent.setData(Uri.parse("package:" + this.appItem.packageName));
                this.activity.startActivity(intent);
            } catch (Exception e) {
                ToastHelper.show("调用卸载程序出错！", false);
            }
            // Reached for a user app without root even when the uninstaller could not be started,
            // so the dialog closes in both cases. The root path and the system-app refusal leave
            // it open.
            dismiss();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.b_close).setOnClickListener(view -> dismiss());

        ((TextView) findViewById(R.id.tv_app_name)).setText(this.appItem.appName);
        ((TextView) findViewById(R.id.tv_package_name)).setText(this.appItem.packageName);
        ImageView imageView = findViewById(R.id.iv_app_icon);
        // The icon is read from a file named after the package inside AppState.config.iconDir.
        // Nothing is inserted between the two parts, so iconDir must already end with a separator.
        imageView.setImageURI(Uri.parse("file://" + AppState.config.iconDir + this.appItem.packageName + ".png"));
        AppActionHandler task = new AppActionHandler(this, 0);
        // Runs AppActionHandler(this, 0) as a callable on an RxJava I/O thread and hands its value
        // to ActionCallback on the main thread. The menu below is built without waiting for it.
        Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(0, this));

        this.adapter = new OperationAdapter();
        Context cxt = this.context;
        int i = this.mode4;
        // Mode 2 picks one of four menus from the app's state, tested in this order: uninstalled,
        // hidden, enabled, and otherwise disabled.
        if (i == 2) {
            if (this.appItem.uninstalled) {
                // In this mode each ActionItem gets !RootShell.isRootAvailable() as its third
                // argument, so that argument is true exactly when root is missing.
                this.adapter.add(new ActionItem("恢复安装", true, !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("提取应用", false, this.adapter);
                this.adapter.add(new ActionItem("强制删除", false, !RootShell.isRootAvailable()));
            } else if (this.appItem.hidden) {
                this.adapter.add(new ActionItem("取消隐藏", false, !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("提取应用", true, this.adapter);
            } else if (this.appItem.enabled) {
                ToolbarHelper.addButton("启动", false, this.adapter);
                // The third argument is true only for a system app when RootShell.isRootAvailable() is false, which is
                // the same case uninstallApp refuses.
                this.adapter.add(new ActionItem("卸载", false, this.appItem.system && !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("提取", true, this.adapter);
                this.adapter.add(new ActionItem("禁用", false, !RootShell.isRootAvailable()));
                this.adapter.add(new ActionItem("隐藏", false, !RootShell.isRootAvailable()));
            } else {
                this.adapter.add(new ActionItem("解禁", false, !RootShell.isRootAvailable()));
                this.adapter.add(new ActionItem("卸载", false, this.appItem.system && !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("提取", true, this.adapter);
            }
        } else if (i == 1) {
            // Mode 1 menu. When the app is this application's own package, a permissions entry
            // replaces uninstall and launch, so the menu never offers to uninstall itself.
            this.adapter.add(new ActionItem("缓存", false, !RootShell.isRootAvailable()));

            this.adapter.add(new ActionItem("重置", false, !RootShell.isRootAvailable()));
            ToolbarHelper.addButton("提取", true, this.adapter);
            if (this.appItem.packageName.equals(cxt.getPackageName())) {
                ToolbarHelper.addButton("权限", false, this.adapter);
            } else {
                this.adapter.add(new ActionItem("卸载", false, this.appItem.system && !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("启动", false, this.adapter);
            }
        } else {
            // Any other mode gives the full menu, which is longer with root. The label of the
            // enable/disable entry follows appItem.enabled.
            if (RootShell.isRootAvailable()) {
                ToolbarHelper.addButton("启动", false, this.adapter);
                ToolbarHelper.addButton("卸载", false, this.adapter);
                ToolbarHelper.addButton("提取", true, this.adapter);
                ToolbarHelper.addButton("移位", false, this.adapter);
                ToolbarHelper.addButton("样式", false, this.adapter);
                ToolbarHelper.addButton("批量", false, this.adapter);
                this.adapter.add(new ActionItem(this.appItem.enabled ? "禁用" : "解禁", false));
                ToolbarHelper.addButton("隐藏", false, this.adapter);
                ToolbarHelper.addButton("缓存", false, this.adapter);
                ToolbarHelper.addButton("重置", false, this.adapter);
                // These two entries are added only on API 21 and above, so the root menu has
                // either ten or twelve entries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ToolbarHelper.addButton("权限", false, this.adapter);
                    ToolbarHelper.addButton("返回", false, this.adapter);
                }
            } else {
                ToolbarHelper.addButton("启动", false, this.adapter);
                // Root was found missing just above, so this third argument reduces to
                // appItem.system unless root becomes available between the two checks.
                this.adapter.add(new ActionItem("卸载", false, this.appItem.system && !RootShell.isRootAvailable()));
                ToolbarHelper.addButton("提取", true, this.adapter);
                ToolbarHelper.addButton("批量", false, this.adapter);
                ToolbarHelper.addButton("移位", false, this.adapter);
                ToolbarHelper.addButton("样式", false, this.adapter);
                ToolbarHelper.addButton("详情", false, this.adapter);
                ToolbarHelper.addButton("返回", false, this.adapter);
            }
        }

        this.recyclerView = findViewById(R.id.tv_list_view);
        this.recyclerView.setHasFixedSize(true);
        int columns = this.adapter.getCount();
        // Fewer than six entries fit in one row. Six or more use half the count as the column
        // number, rounded down: 12 entries give 6 columns in two rows, and 11 give 5 columns in
        // rows of 5, 5 and 1. Every branch adds at least two entries, so the span count is never
        // zero.
        int columns2 = columns < 6 ? this.adapter.getCount() : this.adapter.getCount() / 2;
        this.recyclerView.setLayoutManager(new V7GridLayoutManager(cxt, columns2));
        this.recyclerView.setAdapter(this.adapter);

        // Item clicks go to AppActionHandler with code 1, and that handler receives this dialog.
        this.adapter.setOnItemClickListener(new AppActionHandler(this, 1));

        this.recyclerView.setOnItemListener(new ItemSelectListener());
        this.recyclerView.setOnInBorderKeyEventListener(new ListenerAdapter(2));
    }
}
