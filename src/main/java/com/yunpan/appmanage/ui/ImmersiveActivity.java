package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import java.util.ArrayList;

import app.adapters.ActionItem;
import app.adapters.AppInfo;
import app.adapters.BannerAdapter;
import app.adapters.SelectableTextAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.ShellHelper;
import app.dialog.ActionCallback;
import app.main.BannerInfo;

/**
 * 沉浸模式: the device's policy_control setting, read and written in its shell. Mode 0 is off,
 * 1..3 hide the bars (全屏, 状态栏, 导航栏) in a scope (all apps, everything, or only the checked
 * apps; in the first two the checked apps are left out), 4 sets each app on its own.
 */
public final class ImmersiveActivity extends Activity {
    public static final String[] KEYS = {"", "immersive.full=", "immersive.status=", "immersive.navigation="};
    public final ArrayList<BannerInfo> appList = new ArrayList<>();
    public int modeIndex;
    public int scopeIndex;
    public View scopeLayout;
    public TvRecyclerView appListLayout;
    public TextView descriptionText;
    public TvRecyclerView modeListView;
    public TvRecyclerView scopeListView;
    public final BannerAdapter appAdapter = new BannerAdapter();
    public final SelectableTextAdapter modeAdapter = new SelectableTextAdapter();
    public final SelectableTextAdapter scopeAdapter = new SelectableTextAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immersive);
        modeListView = findViewById(R.id.immersive_mode_list);
        scopeListView = findViewById(R.id.immersive_scope_list);
        scopeLayout = findViewById(R.id.immersive_scope_layout);
        appListLayout = findViewById(R.id.immersive_app_list);
        descriptionText = findViewById(R.id.immersive_description);
        modeListView.setLayoutManager(new V7LinearLayoutManager(this, V7LinearLayoutManager.HORIZONTAL, false));
        scopeListView.setLayoutManager(new V7LinearLayoutManager(this, V7LinearLayoutManager.HORIZONTAL, false));
        appListLayout.setLayoutManager(new V7GridLayoutManager(this, 5));
        for (String mode : new String[]{"关闭", "全屏", "隐藏状态栏", "隐藏导航栏", "单独设置"}) {
            modeAdapter.add(new ActionItem(mode, false));
        }
        for (String scope : new String[]{"所有应用(选中的除外)", "全部(选中的除外)", "仅选中的应用"}) {
            scopeAdapter.add(new ActionItem(scope, false));
        }
        modeListView.setAdapter(modeAdapter);
        scopeListView.setAdapter(scopeAdapter);
        appListLayout.setAdapter(appAdapter);
        modeAdapter.setOnItemClickListener((adapter, view, position) -> choose(position, scopeIndex));
        scopeAdapter.setOnItemClickListener((adapter, view, position) -> choose(modeIndex, position));
        appAdapter.setOnItemClickListener((adapter, view, position) -> {
            BannerInfo app = appList.get(position);
            // In mode 4 a click steps the app through none, 全屏, 状态栏, 导航栏.
            if (modeIndex == 4) {
                app.mode = (app.mode + 1) % 4;
            } else {
                app.checked = !app.checked;
            }
            appAdapter.notifyItemChanged(position);
            applyConfig(config());
        });
        // The apps (with their banners saved) and then the setting, off the main thread.
        Observable.fromCallable(() -> {
            PackageManager pm = getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
                BannerInfo app = new BannerInfo();
                app.packageName = info.activityInfo.packageName;
                app.title = info.loadLabel(pm).toString();
                AppInfo.saveIcons(null, info.activityInfo.applicationInfo);
                appList.add(app);
            }
            return String.valueOf(ShellHelper.instance.run("settings get global policy_control"));
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(8, this));
    }

    /** Shows mode and scope as chosen and writes the setting. */
    public void choose(int mode, int scope) {
        select(modeAdapter, modeIndex, mode);
        select(scopeAdapter, scopeIndex, scope);
        modeIndex = mode;
        scopeIndex = scope;
        scopeLayout.setVisibility(mode >= 1 && mode <= 3 ? View.VISIBLE : View.GONE);
        appListLayout.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        descriptionText.setText(mode == 4 ? "可对每个应用进行单独设置" : mode != 0 && scope == 2 ? "在下面选中要实行此模式的应用" : "简要说明：");
        applyConfig(config());
    }

    /** Moves a list's mark from one row to another. */
    static void select(SelectableTextAdapter adapter, int from, int to) {
        ((ActionItem) adapter.items.get(from)).selected = false;
        ((ActionItem) adapter.items.get(to)).selected = true;
        adapter.notifyItemChanged(from);
        adapter.notifyItemChanged(to);
    }

    /** The policy_control value of what is chosen, as ActionCallback kind 8 reads it back. */
    public String config() {
        if (modeIndex == 0) {
            return "null";
        }
        if (modeIndex == 4) {
            String[] lists = {"", "", "", ""};
            for (BannerInfo app : appList) {
                lists[app.mode] += (lists[app.mode].isEmpty() ? "" : ",") + app.packageName;
            }
            return KEYS[1] + lists[1] + ":" + KEYS[2] + lists[2] + ":" + KEYS[3] + lists[3];
        }
        // Scopes 0 and 1 leave the checked apps out: "apps,-a,-b", "*,-a"; scope 2 lists them: "a,b".
        ArrayList<String> parts = new ArrayList<>();
        if (scopeIndex != 2) {
            parts.add(scopeIndex == 0 ? "apps" : "*");
        }
        for (BannerInfo app : appList) {
            if (app.checked) {
                parts.add((scopeIndex == 2 ? "" : "-") + app.packageName);
            }
        }
        return KEYS[modeIndex] + String.join(",", parts);
    }

    /** Writes the policy_control value in the device's shell. */
    public void applyConfig(String value) {
        new ToolCallback(3, this, null).shell("settings put global policy_control '" + value + "'");
    }
}
