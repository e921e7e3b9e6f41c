package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.yunpan.appmanage.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.adapters.AppItem;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.AppState;
import app.net.Storage;
import o4.VersionInfo;
import okhttp3.Request;
import okhttp3.Response;
import util.DeviceState;

/** What the launcher's system tools need before their screens open. */
public final class SystemTools {
    /** The window backgrounds of the settings' app background 0..4. */
    public static final int[] BACKGROUNDS = {R.drawable.stash, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4};

    private SystemTools() {
    }

    /** Gives the activity the saved app background and bar mode. */
    public static void applyLook(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(BACKGROUNDS[AppState.AppSettings.appBackground]);
        DeviceState.applyBarMode(activity.getWindow(), activity, AppState.AppSettings.barMode, false);
    }

    /** The home apps, the current default one marked. */
    public static ArrayList<AppItem> homeApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo current = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList<AppItem> list = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            AppItem item = new AppItem(null, info.loadLabel(pm).toString(), info.activityInfo.packageName, info.activityInfo.name);
            item.info = info;
            item.selected = current != null && current.activityInfo != null && current.activityInfo.name.equals(info.activityInfo.name);
            list.add(item);
        }
        return list;
    }

    /** Asks the update server (setting mUpdateServer) for its version record; the result comes to ToolCallback kind 7. */
    public static void checkUpdate(Activity activity) {
        Observable.fromCallable(() -> {
            String server = AppState.AppSettings.updateServer;
            JSONObject record = new JSONObject(read(server + "version.json"));
            PackageInfo installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            VersionInfo info = new VersionInfo();
            info.versionName = installed.versionName;
            info.versionCode = installed.getLongVersionCode();
            info.latestVersionName = record.getString("versionName");
            info.latestVersionCode = record.getLong("versionCode");
            info.description = record.optString("description");
            info.url = server + record.getString("file");
            return info;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToolCallback(7, activity, null));
    }

    static String read(String url) throws IOException {
        try (Response res = Storage.call(new Request.Builder().url(url).build())) {
            return res.body().string();
        }
    }
}
