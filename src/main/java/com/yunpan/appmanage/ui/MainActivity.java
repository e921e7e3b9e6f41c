package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import app.adapters.ActionItem;
import app.adapters.ToolItemAdapter;
import app.dialog.AccessibilityServiceDialog;
import app.dialog.AdbPortDialog;
import app.dialog.AutoStartDialog;
import app.dialog.DesktopDialog;
import app.dialog.DeviceInfoDialog;
import app.dialog.RebootDialog;
import app.dialog.NetworkStorageDialog;
import app.dialog.SimpleDialog;
import app.dialog.EditTextDialog;
import app.dialog.TextHelper;
import app.core.AppState;
import app.util.ToastHelper;
import task.TaskExecutor;
import util.AppSettings;

/** The launcher: one entry for each of the program's screens and dialogs. */
public final class MainActivity extends Activity implements TextHelper {
    public final ToolItemAdapter toolAdapter = new ToolItemAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView list = findViewById(R.id.tool_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        toolAdapter.add(new ActionItem("关于", false));
        toolAdapter.add(new ActionItem("应用管理", false));
        toolAdapter.add(new ActionItem("网络存储", false));
        toolAdapter.add(new ActionItem("文件互传", false));
        toolAdapter.add(new ActionItem("文件管理", false));
        for (String title : new String[]{"设置", "无障碍服务", "设备管理器", "默认桌面", "重启/关机", "沉浸模式", "内存清理", "执行命令", "自启动管理", "更新检测", "设备信息", "图标设置"}) {
            toolAdapter.add(new ActionItem(title, false));
        }
        SystemTools.applyLook(this);
        toolAdapter.setOnItemClickListener((adapter, view, position) -> open(((ActionItem) adapter.getItem(position)).title));
        list.setAdapter(toolAdapter);
        showHome();
        TaskExecutor.executor.execute(AppSettings.rootHelper::start);
        if (!AppState.AppSettings.password.isEmpty()) onText(null);
    }

    /** The entry 主页 is last while 车机显示主页键 is on. */
    public void showHome() {
        int last = toolAdapter.getCount() - 1;
        boolean shown = ((ActionItem) toolAdapter.getItem(last)).title.equals("主页");
        if (shown && !AppState.AppSettings.carHomeKey) toolAdapter.removeAt(last);
        else if (!shown && AppState.AppSettings.carHomeKey) toolAdapter.add(new ActionItem("主页", false));
    }

    /** The usage password typed at the start; asked again until it is right, BACK closes the program. */
    @Override
    public void onText(String text) {
        if (AppState.AppSettings.password.equals(text)) return;
        if (text != null) ToastHelper.show("密码错误");
        EditTextDialog dialog = new EditTextDialog(this, this);
        dialog.helper = this;
        dialog.setOnCancelListener(d -> finish());
        dialog.show();
        dialog.titleView.setText("输入使用密码");
        dialog.findViewById(R.id.base_content).setOnClickListener(null);
    }

    @Override
    public void onBackPressed() {
        if (!AppState.AppSettings.backKeepsOpen) super.onBackPressed();
    }

    /** Opens the screen or dialog that the entry's title names. */
    public void open(String title) {
        switch (title) {
            case "关于" -> new SimpleDialog(this, this).show();
            case "应用管理" -> startActivity(new Intent(this, AppActivity.class));
            case "网络存储" -> new NetworkStorageDialog(this, this).show();
            case "文件互传" -> new TransferDialog(this).show();
            case "文件管理" -> startActivity(new Intent(this, FileActivity.class));
            case "设置" -> {
                AdbPortDialog dialog = new AdbPortDialog(this, this);
                dialog.setOnDismissListener(d -> showHome());
                dialog.show();
            }
            case "主页" -> startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            case "无障碍服务" -> new AccessibilityServiceDialog(this, this, getSystemService(AccessibilityManager.class).getInstalledAccessibilityServiceList(), null).show();
            case "设备管理器" -> new AccessibilityServiceDialog(this, this, null, getPackageManager().queryBroadcastReceivers(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED), 0)).show();
            case "默认桌面" -> new DesktopDialog(this, this, SystemTools.homeApps(this)).show();
            case "重启/关机" -> new RebootDialog(this, this).show();
            case "沉浸模式" -> startActivity(new Intent(this, ImmersiveActivity.class));
            case "内存清理" -> startActivity(new Intent(this, CleanActivity.class));
            case "执行命令" -> startActivity(new Intent(this, ShellActivity.class));
            case "自启动管理" -> new AutoStartDialog(this, this).show();
            case "更新检测" -> SystemTools.checkUpdate(this);
            case "设备信息" -> new DeviceInfoDialog(this, this).show();
            case "图标设置" -> new app.dialog.ImageQualityDialog(this, this).show();
            default -> { }
        }
    }
}
