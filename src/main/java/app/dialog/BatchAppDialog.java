/*
 * Shows a dialog that can't be dismissed normally and lists a batch of apps, one row per AppInfo,
 * with a title and explanation text chosen from the action string. The constructor picks a
 * Download folder under a storage path, fills the adapter, and wires the two button layouts to
 * listeners that hold this dialog. postProgress wraps a count and text in a ProgressMessage and
 * sends it to a DialogHandler bound to the main looper. Because dismiss() and onBackPressed() do
 * nothing, the dialog closes only through confirm(), which also rebuilds the host activity's app
 * list after an uninstall batch.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handler.DialogHandler;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.ui.AppActivity;
import app.adapters.ActionClickListener;
import app.adapters.AppInfo;
import app.adapters.ImageItemAdapter2;
import x4.DialogHost;
import app.core.AppState;
import util.DeviceState;
import app.core.ShellHelper;
import app.adapters.ThumbnailItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BatchAppDialog extends BaseDialog2 {

    public final ImageItemAdapter2 adapter;
    public final List<AppInfo> items;
    public final TvRecyclerView recyclerView;
    public final String action;
    public final DialogHost callback;
    public String downloadPath;
  
    public final TextView cancelButton;
     public boolean cancelled;
    /**
     * str must match one of the fixed action labels exactly; any other label still sets the title,
     * but the explanation view keeps its layout text.
     */
    public BatchAppDialog(
        final Activity activity, final Context context, final ArrayList<AppInfo> list, final String str, final DialogHost host) {
        super(activity, context);
        this.downloadPath = "";
        this.cancelled = false;
        // Binding to the main looper means messages from postProgress are handled on the UI
        // thread.
        this.handler = new DialogHandler(this, Looper.getMainLooper(), 7);
        this.setContentView(2131492923);
        this.items = list;
        this.action = str;
        this.callback = host;
        // With no storage path reported, the first writable entry of AppState.instance.storageDirs
        // wins; an exception on one entry skips to the next, and if none is writable downloadPath
        // stays empty and no folder is created.
        if (DeviceState.info.getStoragePath().isEmpty()) {
            for (final String next : (ArrayList<String>) AppState.instance.storageDirs) {
                try {
                    if (new File(next).canWrite()) {
                        this.downloadPath =  next + "/Download";
                        break;
                    }
                }
                catch (Exception ex) {}
            }
        }
        else {
            this.downloadPath = DeviceState.info.getStoragePath() + "/Download";
        }
        // mkdir creates only the last path level, so the parent must already exist; its result is
        // ignored.
        if (!this.downloadPath.isEmpty() && !new File(this.downloadPath).exists()) {
        	new File(this.downloadPath).mkdir();
        }
        this.adapter = new ImageItemAdapter2();
        (this.recyclerView = (TvRecyclerView) this.findViewById(2131297089)).setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // Rows keep the order of items, and each row starts with empty total text.
        for (final AppInfo app : this.items) {
            final ThumbnailItem row = new ThumbnailItem();
            row.entry = app;
            row.total = "";
            this.adapter.add(row);
        }
        this.recyclerView.setOnInBorderKeyEventListener(new BorderKeyListener());
        final TextView textView = this.findViewById(2131297192);
        final String action = this.action;
        textView.setText(("批量" + action) + "应用");
        final TextView textView2 = this.findViewById(2131297194);
        if (action.equals("重置")) {
            textView2.setText("重置：是指清理APP所有配置和缓存数据");
        }
        else if (action.equals("提取")) {
            textView2.setText("提取：是指将APP的安装包提取出来，并保存到SD卡的Download目录下");
        }
        else if (action.equals("缓存")) {
            textView2.setText("缓存：是指将APP的缓存全部清理");
        }
        else if (action.equals("卸载")) {
            // Root is checked first; the adb text is shown only when root is absent.
            if (DeviceState.info.hasRoot()) {
                textView2.setText("系统拥有root权限全自动卸载");
            }
            else if (ShellHelper.instance.isAdbConnected()) {
                textView2.setText("将采用adb命令方式自动卸载");
            }
            else {
                textView2.setText("需要手动确认卸载");
            }
        }
        // confirm() reads this view's text to decide whether the batch counts as cancelled.
        this.cancelButton = (TextView)this.findViewById(2131296979);
        final LinearLayout linearLayout = (LinearLayout)this.findViewById(2131296978);
        final LinearLayout linearLayout2 = (LinearLayout)this.findViewById(2131296998);
        linearLayout.setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(9, this));
        linearLayout2.setOnClickListener(new ActionClickListener(this, 3, linearLayout2));
    }
    
    /**
     * cancelled becomes true only while the button still shows the cancel label; the dialog then
     * closes for real through superDismiss, whatever the action.
     */
    public static void confirm(final BatchAppDialog dialog) {
        if (dialog.cancelButton.getText().toString().equals("取消")) {
            dialog.cancelled = true;
        }
        dialog.superDismiss();
        // After uninstalling, the visible list is rebuilt from AppState.appList, skipping entries
        // whose packageName is null and hidden or uninstalled apps.
        if (dialog.action.equals("卸载")) {
            final AppActivity activity = dialog.callback.activity;
            // The adapter is emptied first and refilled one app at a time, keeping the order of
            // AppState.instance.appList.
            activity.appListAdapter.submitList(new ArrayList<>());
            for (int i = 0; i < AppState.instance.appList.size(); ++i) {
                AppInfo app = (AppInfo) AppState.instance.appList.get(i);
                if (app.packageName != null && !app.hidden && !app.uninstalled) {
                    activity.appListAdapter.add(app);
                }
            }
        }
    }
    
    /**
     * A no-op, so outside touches and other dismiss calls leave the dialog open.
     */
    @Override
    public final void dismiss() {
    }
    
    /**
     * For example, postProgress(3, "x") sends a Message with what 1 and obj ProgressMessage(3,
     * "x").
     */
    public final void postProgress(final int n, final String s) {
        final Message obtain = Message.obtain();
        obtain.what = this.msgWhat;
        obtain.obj = new ProgressMessage(n, s);
        this.handler.sendMessage(obtain);
    }
    
    /**
     * The back key is ignored while the batch runs.
     */
    @Override
    public final void onBackPressed() {
    }

    // dismiss() is a no-op here, so this closes the dialog for real
    private void superDismiss() {
        super.dismiss();
    }

    public final DialogHandler handler;
    public final int msgWhat = 1;
}
