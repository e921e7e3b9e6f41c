package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import app.adapters.ActionAdapter;
import app.adapters.ActionItem;
import app.core.AppState;
import app.core.Settings;
import app.dialog.BaseDialog2;
import app.dialog.ConfirmCallback;
import app.dialog.InputDialog;
import app.dialog.QrCodeDialog;
import app.dialog.RemoteFileDialog;
import app.server.ShareServer;
import app.util.ToastHelper;

/**
 * 文件互传: this device's share server runs while the program does; the rows reach another device
 * running this program: show this one's code (扫码), type its address, or pick one browsed before (历史).
 */
public final class TransferDialog extends BaseDialog2 implements ConfirmCallback {
    public final ActionAdapter adapter = new ActionAdapter();
    public TvRecyclerView list;

    public TransferDialog(Activity activity) {
        super(activity, activity, R.layout.dialog_login_user, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ShareServer.start(context);
        } catch (Exception e) {
            ToastHelper.show("互传服务启动失败：" + e.getMessage());
        }
        ((TextView) findViewById(R.id.dialog_login_title)).setText("文件互传");
        list = findViewById(R.id.tv_list_view);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener((a, v, position) -> open(((ActionItem) a.getItem(position)).title));
        showRows(false);
    }

    /** The main rows, or (history) the hosts browsed before and 返回 under the devices' header. */
    public void showRows(boolean history) {
        java.util.List<Object> rows = new java.util.ArrayList<>();
        if (history) {
            for (String host : AppState.AppSettings.peerHistory.split("\\|")) {
                if (!host.isEmpty()) rows.add(new ActionItem(host, false));
            }
            rows.add(new ActionItem("返回", false));
        } else {
            rows.add(new ActionItem("扫码互传", false));
            rows.add(new ActionItem("连接其它设备", false));
            rows.add(new ActionItem("历史", false));
        }
        adapter.submitList(rows);
        list.setAdapter(history ? new androidx.recyclerview.widget.ConcatAdapter(new ui.HeaderRow(1), adapter) : adapter);
    }

    public void open(String title) {
        switch (title) {
            case "扫码互传" -> new QrCodeDialog(activity, context).show();
            case "连接其它设备" -> new InputDialog(activity, context, "连接其它设备", AppState.AppSettings.peerHistory.split("\\|")[0],
                    "对方的 IP 地址", "连接", "", this).show();
            case "历史" -> showRows(true);
            case "返回" -> showRows(false);
            default -> onConfirm(title);
        }
    }

    /** Browses the device at host and puts it first in the history. */
    @Override
    public void onConfirm(String host) {
        host = host.trim();
        if (host.isEmpty()) return;
        Settings s = AppState.AppSettings;
        String rest = ("|" + s.peerHistory + "|").replace("|" + host + "|", "|");
        s.peerHistory = (host + rest).replaceAll("\\|+$", "").replaceAll("\\|\\|+", "|");
        s.store.putString("mPeerHistory", s.peerHistory);
        s.apply();
        new RemoteFileDialog(activity, context, host, null).show();
    }

    @Override
    public void onCancel() {
    }
}
