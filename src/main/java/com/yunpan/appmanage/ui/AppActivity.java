package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.yunpan.appmanage.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapters.AppBannerAdapter;
import app.adapters.AppInfo;
import app.adapters.FileBrowserAdapter;
import app.bus.EventBusHelper;
import app.core.AppState;
import app.dialog.AppActionDialog;
import app.dialog.AppActionHandler;
import app.dialog.AppActionListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app list: every installed app in the chosen style, and a last entry that opens the list of
 * apps that are disabled, hidden or uninstalled. Enter opens an app's menu (or starts the app when
 * a click opens apps), MENU opens the short menu; 移位 moves an app with the arrow keys.
 */
public final class AppActivity extends Activity implements AppActionListener {
    public static final String STATE_ENTRY = "停用的应用";
    public final FileBrowserAdapter appListAdapter = new FileBrowserAdapter(0);
    public final AppBannerAdapter stateAdapter = new AppBannerAdapter();
    public TvRecyclerView listView;
    /** The app being moved by 移位, or null. */
    public AppInfo moving;
    public boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        listView = findViewById(R.id.app_list);
        appListAdapter.setOnItemClickListener((adapter, view, position) -> open((AppInfo) adapter.getItem(position), 0));
        stateAdapter.setOnItemClickListener((adapter, view, position) -> open((AppInfo) adapter.getItem(position), 2));
        EventBusHelper.getInstance().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Lists the apps in the background and shows them. */
    public void load() {
        Observable.fromCallable(this::listApps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apps -> {
            AppState.instance.appList.clear();
            AppState.instance.appList.addAll(apps);
            showApps();
            loaded = true;
        });
    }

    /** Every installed app, by name, then the entry of the stopped apps. */
    public List<AppInfo> listApps() {
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            apps.add(AppInfo.fromApplicationInfo(info));
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        apps.sort((a, b) -> collator.compare(a.appName, b.appName));
        AppInfo entry = new AppInfo();
        entry.appName = STATE_ENTRY;
        entry.packageName = "";
        entry.enabled = true;
        apps.add(entry);
        return apps;
    }

    /** The main list: the apps that are installed and not hidden, in the chosen style. */
    public void showApps() {
        ArrayList<Object> shown = new ArrayList<>();
        for (Object o : AppState.instance.appList) {
            AppInfo app = (AppInfo) o;
            if (app.packageName != null && !app.uninstalled && !app.hidden) {
                shown.add(app);
            }
        }
        int style = AppState.AppSettings.iconStyle;
        listView.setLayoutManager(new V7GridLayoutManager(this, style == 4 ? 2 : style == 1 ? 6 : 4));
        appListAdapter.setItems(shown);
        listView.setAdapter(appListAdapter);
        appListAdapter.notifyDataSetChanged();
    }

    /** The list of apps that are disabled, hidden or uninstalled. */
    public void showStates() {
        ArrayList<Object> stopped = new ArrayList<>();
        for (Object o : AppState.instance.appList) {
            AppInfo app = (AppInfo) o;
            if (app.packageName != null && !app.packageName.isEmpty() && (app.uninstalled || app.hidden || !app.enabled)) {
                stopped.add(app);
            }
        }
        listView.setLayoutManager(new V7GridLayoutManager(this, 4));
        stateAdapter.setItems(stopped);
        listView.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();
    }

    /** Enter on an app: its menu (mode 0 full, 1 short, 2 by state), or the app when clicks open apps. */
    public void open(AppInfo app, int menu) {
        if (moving != null) {
            moving = null;
            return;
        }
        if (app.packageName.isEmpty()) {
            showStates();
            return;
        }
        if (menu == 0 && AppState.AppSettings.clickApp) {
            AppActionHandler.launch(this, app);
            return;
        }
        new AppActionDialog(this, this, 0, app, menu, this).show();
    }

    /** 移位: the arrow keys move app until Enter or Back. */
    public void startMove(AppInfo app) {
        moving = app;
    }

    /** While an app is moved, the arrows reach onKeyDown before the list moves the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return moving != null && event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View focused = listView.getFocusedChild();
        int position = focused == null ? -1 : listView.getChildAdapterPosition(focused);
        if (moving != null && position >= 0) {
            int columns = ((V7GridLayoutManager) listView.getLayoutManager()).getSpanCount();
            int step = switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT -> -1;
                case KeyEvent.KEYCODE_DPAD_RIGHT -> 1;
                case KeyEvent.KEYCODE_DPAD_UP -> -columns;
                case KeyEvent.KEYCODE_DPAD_DOWN -> columns;
                default -> 0;
            };
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                moving = null;
                return true;
            }
            List<Object> items = appListAdapter.getItems();
            int from = items.indexOf(moving);
            int to = from + step;
            if (step != 0 && from >= 0 && to >= 0 && to < items.size() - 1) {
                List<Object> all = AppState.instance.appList;
                all.remove(moving);
                all.add(all.indexOf(items.get(to)) + (step > 0 ? 1 : 0), moving);
                items.remove(from);
                items.add(to, moving);
                appListAdapter.notifyItemMoved(from, to);
                listView.setSelection(to);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && position >= 0 && listView.getAdapter() == appListAdapter) {
            open((AppInfo) appListAdapter.getItem(position), 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && listView.getAdapter() == stateAdapter) {
            showApps();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** An action changed an app: the list is read again from the device. */
    @Override
    public void onAppChanged(AppInfo app) {
        boolean states = listView.getAdapter() == stateAdapter;
        Observable.fromCallable(this::listApps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apps -> {
            AppState.instance.appList.clear();
            AppState.instance.appList.addAll(apps);
            if (states) {
                showStates();
            } else {
                showApps();
            }
        });
    }

    /** "style" from AppStyleDialog: the list takes the new style; "quality": its icons are made again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String message) {
        if (message.equals("style") && listView.getAdapter() == appListAdapter) {
            showApps();
        } else if (message.equals("quality")) {
            onAppChanged(null);
        }
    }
}
