/*
 * Tests AppActivity against Adbd running as root with its sample apps installed. Each test starts
 * from MainActivity's 应用管理 entry: the intent it emits is used to build AppActivity, and the tests
 * wait until it has loaded. The helpers work together: menu() opens the AppActionDialog for an app
 * found by name in AppState.instance.appList, titles() reads its entries, and choose() clicks one.
 * asked() checks Adbd's log for the shell command the action should have sent. waitFor() polls
 * while running the main looper, because results come back from background work. Settings are
 * static and saved to preferences, so tests that change a setting click or set it back at the end.
 */
package com.yunpan.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.yunpan.appmanage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.adapters.ActionItem;
import app.adapters.AppInfo;
import app.adapters.OptionItem;
import app.adapters.PermissionItem;
import app.adapters.ThumbnailItem;
import app.core.AppState;
import app.core.ShellHelper;
import app.dialog.AppActionDialog;
import app.dialog.AppInfoDialog;
import app.dialog.AppPermissionDialog;
import app.dialog.AppStyleDialog;
import app.dialog.BatchAppDialog;
import app.dialog.ImageQualityDialog;
import standin.Adbd;
import util.DeviceState;
import x4.DialogHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActivityTest {
    /**
     * Built in start() from the intent MainActivity emitted, not launched by Robolectric itself.
     */
    AppActivity activity;

    @Before
    public void start() throws Exception {
        // Set before Adbd starts and before root is detected, so the device answers as rooted; the
        // no-root test clears it and restarts detection.
        Adbd.root = true;
        AppState.AppSettings.adbPort = Adbd.start(RuntimeEnvironment.getApplication(), 0);
        Adbd.installSampleApps(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Root must be detected before the menu opens, since the menus offer different entries
        // with and without root.
        waitFor(androidx.emoji2.text.RootShell::isRootAvailable);
        main.open("应用管理");
        // Robolectric only records started activities, so the recorded intent is taken and built
        // here.
        Intent next = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        waitFor(() -> activity.loaded);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms (about 4 s). Each round runs the main looper so results
        // posted from background threads land. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    AppInfo app(String name) {
        for (Object o : AppState.instance.appList) {
            if (((AppInfo) o).appName.equals(name)) return (AppInfo) o;
        }
        // Fails the test with the missing name, rather than returning null for later casts to trip
        // on.
        throw new AssertionError(name);
    }

    AppActionDialog menu(String name, int mode) {
        activity.open(app(name), mode);
        return (AppActionDialog) ShadowDialog.getLatestDialog();
    }

    static boolean asked(String command) {
        // Holds the log's lock while streaming it.
        synchronized (Adbd.log) {
            // Only commands that finished with status 0 count: "pm enable com.example.video"
            // matches an entry starting "device# pm enable com.example.video  -> 0", with two
            // spaces before the arrow.
            return Adbd.log.stream().anyMatch(e -> e.startsWith("device# " + command + "  -> 0"));
        }
    }

    boolean listed(String name) {
        return AppState.instance.appList.stream().anyMatch(o -> ((AppInfo) o).appName.equals(name));
    }

    static String titles(AppActionDialog d) {
        StringBuilder s = new StringBuilder();
        for (Object o : d.adapter.getItems()) s.append(((ActionItem) o).title).append(' ');
        // Titles are joined by single spaces, so the tests compare both the set of entries and
        // their order.
        return s.toString().trim();
    }

    void choose(AppActionDialog d, String title) {
        for (int i = 0; i < d.adapter.getItems().size(); i++) {
            if (((ActionItem) d.adapter.getItem(i)).title.equals(title)) {
                // The item listener is called directly with a null view, the same path a click on
                // row i takes.
                d.adapter.getOnItemClickListener().onClick(d.adapter, null, i);
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void listShowsAppsAndStyleIsSavedAndApplied() throws Exception {
        assertTrue(activity.appListAdapter.getItems().contains(app("视频")));
        new AppStyleDialog(activity, activity).show();
        Dialog style = ShadowDialog.getLatestDialog();
        // Choosing the sixth style stores iconStyle 4, saves it as mStyle and lays the grid out in
        // 2 columns.
        style.findViewById(R.id.style6_holder).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, AppState.AppSettings.iconStyle);
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("mStyle", 0));
        assertEquals(View.VISIBLE, style.findViewById(R.id.style6).getVisibility());
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) activity.listView.getLayoutManager()).getSpanCount());
        // Puts the style back, since AppSettings is static and shared with the other tests.
        AppState.AppSettings.setStyle(1);
    }

    @Test
    public void menuHeaderAndDisableThroughTheDevice() throws Exception {
        AppActionDialog d = menu("视频", 0);
        // The header's size and version are filled in the background: 2.0M, two spaces, then v1.0.
        waitFor(() -> ((TextView) d.findViewById(R.id.size_view)).length() > 0);
        assertEquals("2.0M  v1.0", ((TextView) d.findViewById(R.id.size_view)).getText().toString());
        assertEquals("启动 卸载 提取 移位 样式 批量 禁用 隐藏 缓存 重置 权限 返回", titles(d));
        choose(d, "禁用");
        waitFor(() -> !d.isShowing());
        // Matches the whole log line, including the package manager's answer after the status.
        assertTrue(Adbd.log.contains("device# pm disable-user --user 0 com.example.video  -> 0: Package com.example.video new state: disabled-user"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, activity.getPackageManager().getApplicationEnabledSetting("com.example.video"));
        waitFor(() -> !app("视频").enabled);
        // Opening the STATE_ENTRY item switches to stateAdapter, which then must hold the disabled
        // app.
        activity.open(app(AppActivity.STATE_ENTRY), 0);
        assertTrue(activity.stateAdapter.getItems().contains(app("视频")));
        AppActionDialog state = menu("视频", 2);
        // Mode 2 is the menu for an app in a special state; for a disabled one it offers only 解禁
        // 卸载 提取.
        assertEquals("解禁 卸载 提取", titles(state));
        choose(state, "解禁");
        waitFor(() -> app("视频").enabled);
        assertTrue(asked("pm enable com.example.video"));
    }

    @Test
    public void entriesRunOnTheChosenApp() throws Exception {
        ComponentName main = new ComponentName("com.example.video", "com.example.video.Main");
        // Gives the app a launcher activity so 启动 resolves to this component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        choose(menu("视频", 0), "启动");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        choose(menu("视频", 0), "提取");
        File apk = new File(DeviceState.info.getStoragePath(), "Download/视频.apk");
        // 2 << 20 = 2097152 bytes, the 2.0M the header shows, so the wait ends when the copied APK
        // is complete.
        waitFor(() -> apk.length() == 2 << 20);
        choose(menu("视频", 1), "缓存");
        // Cache clearing removes cache and code_cache in one rm command.
        waitFor(() -> asked("rm -rf /data/data/com.example.video/cache /data/data/com.example.video/code_cache"));
        choose(menu("视频", 1), "重置");
        waitFor(() -> asked("pm clear com.example.video"));
        AppActionDialog d = menu("视频", 0);
        choose(d, "返回");
        assertFalse(d.isShowing());
        choose(menu("视频", 0), "样式");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppStyleDialog);
        choose(menu("视频", 0), "批量");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHost);
        choose(menu("视频", 0), "移位");
        // With the first row focused after 移位, DPAD_RIGHT moves 视频 to index 1.
        activity.listView.getChildAt(0).requestFocusFromTouch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, activity.appListAdapter.getItems().indexOf(app("视频")));
        choose(menu("视频", 0), "卸载");
        waitFor(() -> !listed("视频"));
        assertTrue(asked("pm uninstall com.example.video"));
    }

    @Test
    public void stateMenuHidesRestoresAndDeletes() throws Exception {
        choose(menu("音乐", 0), "隐藏");
        waitFor(() -> app("音乐").hidden);
        AppActionDialog hidden = menu("音乐", 2);
        assertEquals("取消隐藏 提取应用", titles(hidden));
        choose(hidden, "取消隐藏");
        waitFor(() -> !app("音乐").hidden);
        assertTrue(asked("pm hide com.example.music") && asked("pm unhide com.example.music"));
        // uninstall -k --user 0 keeps the data, so after onAppChanged reloads, both apps stay
        // listed, marked uninstalled.
        ShellHelper.instance.run("pm uninstall -k --user 0 com.example.game");
        ShellHelper.instance.run("pm uninstall -k --user 0 com.example.video");
        activity.onAppChanged(null);
        waitFor(() -> app("游戏").uninstalled && app("视频").uninstalled);
        AppActionDialog gone = menu("游戏", 2);
        // An uninstalled app's mode 2 menu offers restore, extract and force delete; 强制删除 then
        // drops the app from the list.
        assertEquals("恢复安装 提取应用 强制删除", titles(gone));
        choose(gone, "恢复安装");
        waitFor(() -> !app("游戏").uninstalled);
        choose(menu("视频", 2), "强制删除");
        waitFor(() -> !listed("视频"));
    }

    @Test
    public void permissionsAreListedAndGrantedOrRevoked() throws Exception {
        choose(menu("音乐", 0), "权限");
        AppPermissionDialog p = (AppPermissionDialog) ShadowDialog.getLatestDialog();
        PermissionItem camera = (PermissionItem) p.adapter.getItem(0);
        // CAMERA is row 0 and starts granted.
        assertTrue(camera.name.equals("android.permission.CAMERA") && camera.granted);
        for (int i = 0; i < 2; i++) {
            // Clicking rows 0 and 1 flips each one: CAMERA is revoked and RECORD_AUDIO granted.
            p.adapter.getOnItemClickListener().onClick(p.adapter, null, i);
        }
        waitFor(() -> !((PermissionItem) p.adapter.getItem(0)).granted && ((PermissionItem) p.adapter.getItem(1)).granted);
        assertTrue(asked("pm revoke com.example.music android.permission.CAMERA"));
        assertTrue(asked("pm grant com.example.music android.permission.RECORD_AUDIO"));
    }

    @Test
    public void withoutRootTheMenuOffersDetailsAndHideIsRefused() throws Exception {
        Adbd.root = false;
        // Restarting detection after clearing root makes the menus and operations see a device
        // without root.
        util.AppSettings.rootHelper.start();
        AppActionDialog d = menu("音乐", 0);
        assertEquals("启动 卸载 提取 批量 移位 样式 详情 返回", titles(d));
        assertEquals("缓存 重置 提取 卸载 启动", titles(menu("音乐", 1)));
        d.runRootOperation();
        ShadowLooper.idleMainLooper();
        // A root operation without root is refused with this toast instead of running.
        assertEquals("无法使用，请重新打开应用并授权超级权限！", ShadowToast.getTextOfLatestToast());
        choose(d, "卸载");
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // Without root, uninstall starts the system uninstall intent with package: data. The
        // ternary yields "" for any other action, so the assertion fails then.
        assertEquals("package:com.example.music", uninstall.getAction().endsWith("UNINSTALL_PACKAGE") ? uninstall.getDataString() : "");
        d = menu("音乐", 0);
        choose(d, "详情");
        AppInfoDialog info = (AppInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals("音乐", info.titleView.getText().toString());
        OptionItem abi = (OptionItem) info.abiAdapter.getItem(info.abiAdapter.getItems().size() - 1);
        // The last ABI row carries the value of getSupportedAbis().
        assertEquals(AppInfoDialog.getSupportedAbis(), abi.value);
    }

    @Test
    public void missingAppSaysSoAndCloses() throws Exception {
        // The package is not installed, so the dialog closes itself once shown and toasts 此应用不存在.
        AppInfo gone = new AppInfo("旧应用", "com.example.gone", true, "", "", 1, false, false, false, false, false);
        AppActionDialog d = new AppActionDialog(activity, activity, 0, gone, 0, activity);
        d.show();
        waitFor(() -> !d.isShowing());
        // Runs the looper once more so the toast posted while closing is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("此应用不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchActionsReportEachAppAndUninstallRebuildsTheList() throws Exception {
        // 视频 is hidden first so that, after the batch uninstalls 游戏, the list lacks exactly these
        // two apps.
        choose(menu("视频", 0), "隐藏");
        waitFor(() -> app("视频").hidden);
        BatchAppDialog batch = null;
        for (String action : new String[]{"重置", "提取", "缓存", "卸载"}) {
            // Each action gets a new DialogHost around 游戏; start(action) shows a BatchAppDialog.
            // Confirming runs it, and the cancel button reads 完成 when every app is done. batch
            // keeps the last one, the 卸载 run.
            DialogHost host = new DialogHost(activity, app("游戏"));
            host.show();
            host.start(action);
            BatchAppDialog b = batch = (BatchAppDialog) ShadowDialog.getLatestDialog();
            b.findViewById(R.id.confirm_view).performClick();
            waitFor(() -> b.cancelButton.getText().toString().equals("完成"));
            assertEquals("完成", ((ThumbnailItem) b.adapter.getItem(0)).total);
            b.findViewById(R.id.cancel_layout).performClick();
            assertFalse(b.isShowing());
        }
        // The uninstall batch explains that root uninstalls without prompts.
        assertEquals("系统拥有root权限全自动卸载", ((TextView) batch.findViewById(R.id.desc_view)).getText().toString());
        // appList still holds hidden 视频 and uninstalled 游戏, while the visible list drops both: 2
        // fewer.
        assertEquals(activity.appListAdapter.getItems().size(), AppState.instance.appList.size() - 2);
        assertFalse(activity.appListAdapter.getItems().contains(app("视频")));
        ShadowLooper.idleMainLooper();
        activity.open(app(AppActivity.STATE_ENTRY), 0);
        // BACK from the state list returns to the main list, which must still omit 游戏.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.appListAdapter.getItems().contains(app("游戏")));
        choose(menu("音乐", 0), "批量");
        // All four batch runs reached the device: clear, cache removal, extraction into
        // Download/游戏.apk and uninstall.
        assertTrue(asked("pm clear com.example.game") && asked("rm -rf /data/data/com.example.game/cache /data/data/com.example.game/code_cache"));
        assertTrue(new File(DeviceState.info.getStoragePath(), "Download/游戏.apk").isFile() && asked("pm uninstall com.example.game"));
    }

    @Test
    public void iconSettingsAreSavedAndShown() throws Exception {
        new ImageQualityDialog(activity, activity).show();
        ImageQualityDialog d = (ImageQualityDialog) ShadowDialog.getLatestDialog();
        int before = AppState.AppSettings.iconSizeLevel;
        d.layout.performClick();
        // The icon size level cycles through five values, so the stored mIconSizeLevel is (before
        // + 1) % 5.
        assertEquals((before + 1) % 5, RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getInt("mIconSizeLevel", -1));
        // Each level maps to an edge in pixels, e.g. before 4 gives level 0 and 80 px.
        int edge = new int[]{80, 120, 160, 240, 320}[(before + 1) % 5];
        waitFor(() -> ((ImageView) activity.listView.getChildAt(0).findViewById(R.id.picture)).getDrawable().getIntrinsicWidth() == edge);
        File own = new File(AppState.AppSettings.iconDir + activity.getPackageName() + ".png");
        // The program's own icon is also rewritten as a PNG under iconDir at the new edge.
        waitFor(() -> BitmapFactory.decodeFile(own.getPath()).getWidth() == edge);
        assertTrue(d.title.getText().toString().startsWith("切换图标质量("));
        // One click hides the icons and the next brings them back; the same is done for labels,
        // leaving the saved settings as they were.
        d.cb_showIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.listView.getChildAt(0).findViewById(R.id.picture).getVisibility());
        d.cb_showIcon.performClick();
        d.cb_showLabel.performClick();
        ShadowLooper.idleMainLooper();
        // Turning labels off saves mShowLabel false and hides each row's title.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getBoolean("mShowLabel", true));
        assertEquals(View.GONE, activity.listView.getChildAt(0).findViewById(R.id.title).getVisibility());
        d.cb_showLabel.performClick();
    }
}
