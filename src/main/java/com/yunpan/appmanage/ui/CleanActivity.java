/*
 * Builds the storage-cleaning screen. onCreate wires the list and the clean button, then load
 * reads every installed app's label, flags and storage sizes on an io thread, sorts them by cache
 * size, largest first, and hands the list to a ToolCallback of kind 4 on the main thread. Pressing
 * the button passes a pm trim-caches shell command to a ToolCallback of kind 5.
 */
package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yunpan.appmanage.R;

import java.util.ArrayList;

import app.adapters.AppInfo;
import app.adapters.StorageListAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.dialog.DialogKeyListener;

/**
 * 内存清理: the installed apps with their app, data, cache and other sizes, most cache first; the
 * button below has the device trim every app's cache.
 */
public final class CleanActivity extends Activity {
    public TvRecyclerView listView;
    public final StorageListAdapter listAdapter = new StorageListAdapter();
    public TextView cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        listView = findViewById(R.id.clean_list);
        listView.setAdapter(listAdapter);
        cleanButton = findViewById(R.id.clean_button);
        cleanButton.setOnKeyListener(new DialogKeyListener(4, this));
        // pm trim-caches asks the system to free that much space by deleting app caches; asking
        // for more than the disk holds makes it trim as much as it can.
        cleanButton.setOnClickListener(v -> new ToolCallback(5, this, null).shell("pm trim-caches 4096G"));
        load();
    }

    /** Lists the apps and their sizes off the main thread. */
    public void load() {
        Observable.fromCallable(() -> {
            PackageManager pm = getPackageManager();
            StorageStatsManager statsManager = getSystemService(StorageStatsManager.class);
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
                AppInfo info = new AppInfo(ai.loadLabel(pm).toString(), ai.packageName, ai.enabled, ai.sourceDir, ai.dataDir, ai.uid,
                        (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0, pm.getLaunchIntentForPackage(ai.packageName) != null, ai.icon == 0, false, false);
                AppInfo.saveIcons(null, ai);
                try {
                    // Sizes are read for the current user on the primary volume; the query can
                    // throw, for example without usage access.
                    StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, ai.packageName, Process.myUserHandle());
                    info.appSize = stats.getAppBytes();
                    // Data bytes include the cache, so the cache is subtracted: 50 MB of data with
                    // 20 MB of cache shows 30 MB data and 20 MB cache.
                    info.dataSize = stats.getDataBytes() - stats.getCacheBytes();
                    info.cacheSize = stats.getCacheBytes();
                    info.extraSize = stats.getExternalCacheBytes();
                } catch (Exception e) {
                    // Sizes the device does not tell stay 0.
                }
                apps.add(info);
            }
            // Arguments are swapped for descending order.
            apps.sort((a, b) -> Long.compare(b.cacheSize, a.cacheSize));
            return apps;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToolCallback(4, this, null));
    }
}
