/*
 * Edits stored app settings from one dialog: a port text field, a horizontal list of five
 * background choices, a bar-mode list set up only from Lollipop on, and a three-column grid of
 * switches. onCreate reads each current value from AppState.AppSettings and marks the matching
 * entry. Clicks on the two checkable lists go to BarModeListener, which reads and rewrites this
 * dialog's appBackgroundMode and barMode fields as shared state. Switch clicks go to
 * ListSelectionListener. The port is saved only in dismiss, which restarts ShellHelper when the
 * value changed.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.CheckItem;
import app.adapters.CheckableAdapter;
import app.adapters.SwitchItem;
import app.adapters.SwitchItemAdapter;
import app.bus.EventBusHelper;
import app.core.AppState;
import app.core.Settings;
import app.core.ShellHelper;
import app.util.ListUtil;
import app.view.FocusChangeListener;

/**
 * Settings dialog for the adb port, app background, system bar mode and a set of switches. It
 * registers with the event bus in onCreate and unregisters in dismiss.
 */
public final class AdbPortDialog extends BaseDialog2 {
    /**
     * Index of the checked background entry. onCreate sets it from the stored setting, and
     * BarModeListener reads it to uncheck the old entry before overwriting it with the clicked
     * index.
     */
    public int appBackgroundMode;
    public final Context appContext;
    /**
     * Index of the checked bar-mode entry, handled the same way by BarModeListener.
     */
    public int barMode;
    public final Activity ownerActivity;
    public EditText portEdit;
    /**
     * The owner activity's window, not this dialog's; BarModeListener sets the background drawable
     * on it.
     */
    public final Window window;

    public AdbPortDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        setContentView(R.layout.dialog_adb_input_port);
        this.appContext = context;
        this.ownerActivity = activity;
        this.window = activity.getWindow();
    }

    @Override
    public final void dismiss() {
        // An empty field falls back to 5555, so clearing the text resets the port instead of
        // skipping the save.
        String trim = this.portEdit.getText().toString().trim();
        if (trim.isEmpty()) {
            trim = "5555";
        }
        // Only a changed value is saved and triggers the restart. For example, with 5555 stored,
        // typing 5037 saves 5037 and restarts ShellHelper, while leaving 5555 does neither.
        if (AppState.AppSettings.adbPort != Integer.valueOf(trim).intValue()) {
            try {
                Settings settings = AppState.AppSettings;
                int parseInt = Integer.parseInt(trim);
                settings.adbPort = parseInt;
                // A failing store write is ignored, but the in-memory adbPort is already set and
                // apply still runs.
                try {
                    settings.store.putInt("mAdbPort", parseInt);
                } catch (Exception unused) {
                }
                settings.apply();
            } catch (Exception unused2) {
            }
            // Runs after adbPort has been updated in AppState.AppSettings.
            ShellHelper.instance.restart(null);
        }
        // Pairs with the registration in onCreate, so the bus drops this dialog before it closes.
        EventBusHelper.getInstance().unregister(this);
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The check keeps a repeated onCreate from registering the same dialog twice.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        this.portEdit = (EditText) findViewById(R.id.port_edit);
        // Concatenating with the empty string turns the int port into text for the field.
        this.portEdit.setText("" + AppState.AppSettings.adbPort);
        this.portEdit.setOnFocusChangeListener(new FocusChangeListener(1, this.appContext));
        this.portEdit.setOnKeyListener(new DialogKeyListener(2, this));
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(R.id.app_background_list_view);
        tvRecyclerView.setLayoutManager(new V7LinearLayoutManager(this.appContext, V7LinearLayoutManager.HORIZONTAL, false));
        CheckableAdapter checkableAdapter = new CheckableAdapter();
        tvRecyclerView.setAdapter(checkableAdapter);
        checkableAdapter.add(new CheckItem("一"));
        checkableAdapter.add(new CheckItem("二"));
        checkableAdapter.add(new CheckItem("三"));
        checkableAdapter.add(new CheckItem("四"));
        checkableAdapter.add(new CheckItem("五"));
        // The stored index picks which of the five entries added above starts checked, so it is
        // expected to be 0 to 4.
        int i = AppState.AppSettings.appBackground;
        this.appBackgroundMode = i;
        CheckItem checkItem = (CheckItem) ListUtil.get(i, checkableAdapter.items);
        checkItem.checked = true;
        // The changed item is written back at the same index so the list shows it checked.
        checkableAdapter.setItem(this.appBackgroundMode, checkItem);
        // Mode 1 sends clicks on this list to the background branch of BarModeListener.
        checkableAdapter.setOnItemClickListener(new BarModeListener(this, checkableAdapter, 1));
        TvRecyclerView tvRecyclerView2 = (TvRecyclerView) findViewById(R.id.bar_mode_list_view);
        // Before Lollipop the bar mode list and its label are hidden, no listener is attached and
        // barMode stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tvRecyclerView2.setVisibility(View.GONE);
            findViewById(R.id.bar_mode).setVisibility(View.GONE);
        } else {
            tvRecyclerView2.setLayoutManager(new V7LinearLayoutManager(this.appContext, V7LinearLayoutManager.HORIZONTAL, false));
            CheckableAdapter checkableAdapter2 = new CheckableAdapter();
            tvRecyclerView2.setAdapter(checkableAdapter2);
            checkableAdapter2.add(new CheckItem("全屏"));
            checkableAdapter2.add(new CheckItem("半透"));
            checkableAdapter2.add(new CheckItem("全透"));
            checkableAdapter2.add(new CheckItem("无状态"));
            checkableAdapter2.add(new CheckItem("全透2"));
            int i2 = AppState.AppSettings.barMode;
            this.barMode = i2;
            CheckItem checkItem2 = (CheckItem) ListUtil.get(i2, checkableAdapter2.items);
            checkItem2.checked = true;
            checkableAdapter2.setItem(this.barMode, checkItem2);
            // Mode 0 sends clicks on this list to the bar-mode branch of BarModeListener.
            checkableAdapter2.setOnItemClickListener(new BarModeListener(this, checkableAdapter2, 0));
        }
        TvRecyclerView tvRecyclerView3 = (TvRecyclerView) findViewById(R.id.settings_list_view);
        // Three columns, so the five switches fill two rows.
        tvRecyclerView3.setLayoutManager(new V7GridLayoutManager(this.appContext, 3));
        SwitchItemAdapter settingsAdapter = new SwitchItemAdapter();
        tvRecyclerView3.setAdapter(settingsAdapter);
        settingsAdapter.add(new SwitchItem("车机显示主页键", AppState.AppSettings.carHomeKey));
        // This switch has no stored flag of its own; it shows on whenever the stored password
        // string is non-empty.
        settingsAdapter.add(new SwitchItem("使用需密码验证", !AppState.AppSettings.password.isEmpty()));
        settingsAdapter.add(new SwitchItem("按返回键不关闭", AppState.AppSettings.backKeepsOpen));
        settingsAdapter.add(new SwitchItem("不使用root模式", AppState.AppSettings.noRoot));
        settingsAdapter.add(new SwitchItem("禁用命令式安装", AppState.AppSettings.disableCommandInstall));
        settingsAdapter.setOnItemClickListener(new ListSelectionListener(this, settingsAdapter, tvRecyclerView3));
    }

    /**
     * The only subscriber method here. String events posted while the dialog is registered are
     * delivered on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String str) {
    }
}
