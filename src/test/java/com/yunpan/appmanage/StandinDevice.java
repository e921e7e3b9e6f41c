/*
 * Prepares the Robolectric device that the system tools talk to. It starts Adbd on a free port and
 * restarts ShellHelper, waiting for its connect callback. It starts the update server once and
 * points updateServer at it. It then registers two apps through ShadowPackageManager: 影音播放器 and
 * 桌面. The player gets a boot receiver, a device admin, view and send filters, an accessibility
 * service and storage figures; 桌面 gets a home-category main activity and a device admin. app()
 * installs each package with a main activity and is the only way the packages get in.
 */
package com.yunpan.appmanage;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.accessibility.AccessibilityManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.AppState;
import app.core.ShellHelper;
import standin.Adbd;
import standin.UpdateServer;

/**
 * The host's device for the system tools: adbd (on a free port unless already serving), the update server on
 * src/test/resources/update (its address the setting mUpdateServer), and two apps: 影音播放器 with
 * a boot receiver, an accessibility service, an activity that views and takes files and a device admin, 桌面 with a home screen and a device admin.
 */
public final class StandinDevice {
    /**
     * Static and only created when null, so repeated start() calls share one server and its port.
     */
    public static HttpServer update;

    public static void start(Context context) throws Exception {
        // Port 0 lets Adbd pick a free one; the port it returns is what the shell connects to
        // next.
        AppState.AppSettings.adbPort = Adbd.start(context, 0);
        CountDownLatch connected = new CountDownLatch(1);
        // The restart callback counts the latch down; await gives up after 5 seconds, its result
        // is ignored and setup goes on either way.
        ShellHelper.instance.restart(connected::countDown);
        connected.await(5, TimeUnit.SECONDS);
        if (update == null) {
            update = UpdateServer.start(new File("src/test/resources/update"), 0);
        }
        AppState.AppSettings.updateServer = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + update.getAddress().getPort() + "/";
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // The player is installed with a launcher-category main activity, and the rest of start()
        // adds components to its package.
        ComponentName player = app(context, "com.example.player", "影音播放器", Intent.CATEGORY_LAUNCHER);
        ComponentName boot = new ComponentName(player.getPackageName(), "com.example.player.BootReceiver");
        // The receiver is added before its BOOT_COMPLETED filter so the filter has a component to
        // attach to.
        pm.addReceiverIfNotPresent(boot);
        pm.addIntentFilterForReceiver(boot, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        // The home app is installed inside this array; both admins, the home app's and the
        // player's, get a DEVICE_ADMIN_ENABLED filter.
        for (ComponentName admin : new ComponentName[]{new ComponentName(app(context, "com.example.home", "桌面", Intent.CATEGORY_HOME).getPackageName(), "com.example.home.Admin"), new ComponentName(player.getPackageName(), "com.example.player.Admin")}) {
            pm.addReceiverIfNotPresent(admin);
            pm.addIntentFilterForReceiver(admin, new IntentFilter(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        }
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        // One ACTION_VIEW filter covers video, audio, image and text types; the next line adds
        // ACTION_SEND for any type.
        for (String type : new String[]{"video/*", "audio/*", "image/*", "text/*"}) view.addDataType(type);
        pm.addIntentFilterForActivity(player, view);
        pm.addIntentFilterForActivity(player, new IntentFilter(Intent.ACTION_SEND, "*/*"));

        ResolveInfo service = new ResolveInfo();
        // addServiceIfNotPresent returns the ServiceInfo, which the ResolveInfo carries into the
        // AccessibilityServiceInfo.
        service.serviceInfo = pm.addServiceIfNotPresent(new ComponentName(player.getPackageName(), "com.example.player.KeyService"));
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(service);
        info.setComponentName(new ComponentName(player.getPackageName(), "com.example.player.KeyService"));
        // The installed accessibility list is replaced with only this one service.
        shadowOf(context.getSystemService(AccessibilityManager.class)).setInstalledAccessibilityServiceList(List.of(info));
        StorageStats stats = new StorageStats();
        // Shifting by 20 gives MiB: 12 << 20 = 12582912 bytes of code, then 5 MiB data and 3 MiB
        // cache.
        stats.codeBytes = 12 << 20;
        stats.dataBytes = 5 << 20;
        stats.cacheBytes = 3 << 20;
        // The data directory reports 4 << 20 blocks in all, with 1 << 20 free and 1 << 20
        // available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 << 20, 1 << 20, 1 << 20);
        // The figures are stored for the player only, on the default volume and for the current
        // user.
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, player.getPackageName(), Process.myUserHandle(), stats);
    }

    /** Installs an app whose main activity has the category; its component. */
    static ComponentName app(Context context, String pkg, String label, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the name the package manager shows for the app, e.g. 桌面.
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        // The activity is always the package plus .MainActivity, e.g.
        // com.example.player.MainActivity.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        // CATEGORY_DEFAULT sits beside the given category, so implicit MAIN intents with that
        // category can resolve to this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(main, filter);
        return main;
    }
}
