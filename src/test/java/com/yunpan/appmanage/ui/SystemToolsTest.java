/*
 * Opens each system tool from MainActivity by its title and checks what it changed: saved
 * Settings, secure settings, component states, or shell commands recorded in Adbd.log. Before
 * every test the activity is created and StandinDevice.start is called with it. open runs
 * activity.open, flushes the main looper and returns the latest dialog. settle waits for work done
 * off the main thread, and texts gathers every TextView string in a view tree so labels can be
 * checked without knowing the layout. Some tests change static state such as
 * AppState.AppSettings.adbPort and Adbd.settings.
 */
package com.yunpan.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yunpan.appmanage.R;
import com.yunpan.appmanage.StandinDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapters.AppItem;
import app.adapters.CheckItem;
import app.adapters.SwitchItem;
import app.core.AppState;
import app.dialog.AccessibilityServiceDialog;
import app.dialog.AdbPortDialog;
import app.dialog.AutoStartDialog;
import app.dialog.DesktopDialog;
import app.dialog.EditTextDialog;
import app.dialog.RebootDialog;
import app.dialog.VersionDialog;
import standin.Adbd;

/** The system tools as the launcher opens them, on the stand-in device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemToolsTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        StandinDevice.start(activity);
    }

    Dialog open(String title) {
        activity.open(title);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until background jobs have done and their results reached the main thread. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 seconds, flushing the main looper each time before
        // the final assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth first; Button extends TextView, so button labels are collected too.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static void click(View list, int row) {
        ((ViewGroup) list).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsAreSavedAndShownAgainWhenReopened() {
        AdbPortDialog dialog = (AdbPortDialog) open("设置");
        click(dialog.findViewById(R.id.app_background_list_view), 2);
        click(dialog.findViewById(R.id.bar_mode_list_view), 3);
        click(dialog.findViewById(R.id.settings_list_view), 2);
        // The choices are read back through a new Settings object, which shows that dismissing
        // saved them.
        dialog.dismiss();
        app.core.Settings saved = new app.core.Settings(activity);
        assertEquals(2, saved.appBackground);
        assertEquals(3, saved.barMode);
        assertTrue(saved.backKeepsOpen);
        dialog = (AdbPortDialog) open("设置");
        // Reopening ticks only the saved choice: background 2 on, background 0 off.
        List<?> backgrounds = ((app.adapters.CheckableAdapter) ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.app_background_list_view)).getAdapter()).items;
        assertTrue(((CheckItem) backgrounds.get(2)).checked);
        assertFalse(((CheckItem) backgrounds.get(0)).checked);
        List<?> switches = ((app.adapters.SwitchItemAdapter) ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.settings_list_view)).getAdapter()).items;
        assertTrue(((SwitchItem) switches.get(2)).checked);
    }

    @Test
    public void passwordSwitchAsksForThePasswordAndOffForgetsIt() {
        AdbPortDialog dialog = (AdbPortDialog) open("设置");
        View switches = dialog.findViewById(R.id.settings_list_view);
        // Turning on switch 1 asks for a password in an EditTextDialog; confirming saves it.
        click(switches, 1);
        app.dialog.EditTextDialog input = (app.dialog.EditTextDialog) ShadowDialog.getLatestDialog();
        input.inputField.setText("1234");
        input.confirmButton.performClick();
        assertEquals("1234", new app.core.Settings(activity).password);
        // Turning the switch off clears the saved password to an empty string.
        click(switches, 1);
        assertEquals("", new app.core.Settings(activity).password);
    }

    @Test
    public void switchesTakeEffectInTheSameRun() {
        util.AppSettings.rootHelper.start();
        AdbPortDialog dialog = (AdbPortDialog) open("设置");
        // Row 1 goes last so that its password dialog is the latest one shown.
        for (int row : new int[]{0, 2, 3, 1}) click(dialog.findViewById(R.id.settings_list_view), row);
        EditTextDialog ask = (EditTextDialog) ShadowDialog.getLatestDialog();
        ask.inputField.setText("1234");
        ask.confirmButton.performClick();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(androidx.emoji2.text.RootShell.isRootAvailable());
        // With the switches applied, root is reported unavailable and rootHelper runs commands as
        // uid 2000.
        assertTrue(util.AppSettings.rootHelper.run("id").contains("uid=2000"));
        // Switching on adds a 主页 entry at position 17 of the tool list; opening it starts an
        // intent in the home category.
        assertEquals("主页", ((app.adapters.ActionItem) activity.toolAdapter.getItem(17)).title);
        activity.open("主页");
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // With backKeepsOpen set, back does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A new activity asks for the saved password at start; an empty entry gives 密码错误, and the
        // prompt is shown again.
        Robolectric.setupActivity(MainActivity.class);
        ask = (EditTextDialog) ShadowDialog.getLatestDialog();
        ask.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ask = (EditTextDialog) ShadowDialog.getLatestDialog();
        ask.inputField.setText("1234");
        ask.confirmButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MainActivity closed = Robolectric.setupActivity(MainActivity.class);
        // Pressing back on the password prompt finishes the activity instead of letting it open.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void emptyAdbPortIsSavedAs5555() throws Exception {
        AdbPortDialog dialog = (AdbPortDialog) open("设置");
        // A blank port is saved as 5555, both in the running settings and in storage.
        dialog.portEdit.setText(" ");
        dialog.dismiss();
        assertEquals(5555, AppState.AppSettings.adbPort);
        assertEquals(5555, new app.core.Settings(activity).adbPort);
        Thread.sleep(300);
        StandinDevice.start(activity);
    }

    @Test
    public void upFromThePortGoesToTheSwitches() {
        AdbPortDialog dialog = (AdbPortDialog) open("设置");
        dialog.portEdit.requestFocusFromTouch();
        // DPAD_UP from the port field moves focus to the switch list.
        dialog.portEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(dialog.findViewById(R.id.settings_list_view).hasFocus());
    }

    @Test
    public void accessibilityServiceTurnsOnAndShowsSoWhenReopened() {
        AccessibilityServiceDialog dialog = (AccessibilityServiceDialog) open("无障碍服务");
        // The first service starts off; one click writes its component to
        // enabled_accessibility_services, and another click sets that setting back to an empty
        // string.
        assertTrue(texts(dialog.recyclerView).contains("已关闭"));
        click(dialog.recyclerView, 0);
        assertEquals("com.example.player/.KeyService", Settings.Secure.getString(activity.getContentResolver(), "enabled_accessibility_services"));
        dialog.dismiss();
        dialog = (AccessibilityServiceDialog) open("无障碍服务");
        assertTrue(texts(dialog.recyclerView).contains("已开启"));
        click(dialog.recyclerView, 0);
        assertEquals("", Settings.Secure.getString(activity.getContentResolver(), "enabled_accessibility_services"));
    }

    @Test
    public void deviceAdminTurnsOnAndOffThroughTheShell() throws Exception {
        // 设备管理器 reuses AccessibilityServiceDialog, but its toggles run dpm commands through the
        // shell, logged as "device$ command  -> exit code".
        AccessibilityServiceDialog dialog = (AccessibilityServiceDialog) open("设备管理器");
        click(dialog.recyclerView, 0);
        // The dpm command runs in the background, so the row's state is waited for.
        settle(() -> texts(dialog.recyclerView).contains("已开启"));
        assertTrue(Adbd.log.contains("device$ dpm set-active-admin com.example.home/com.example.home.Admin  -> 0"));
        dialog.dismiss();
        AccessibilityServiceDialog again = (AccessibilityServiceDialog) open("设备管理器");
        assertTrue(texts(again.recyclerView).contains("已开启"));
        click(again.recyclerView, 0);
        settle(() -> Adbd.log.contains("device$ dpm remove-active-admin com.example.home/com.example.home.Admin  -> 0"));
    }

    @Test
    public void chosenHomeAppBecomesTheDefault() throws Exception {
        DesktopDialog dialog = (DesktopDialog) open("默认桌面");
        click(dialog.recyclerView, 0);
        // Row 0 runs set-home-activity through the shell; once that is done the row is marked
        // selected.
        settle(() -> Adbd.log.contains("device$ cmd package set-home-activity com.example.home/com.example.home.MainActivity  -> 0"));
        ShadowLooper.idleMainLooper();
        assertTrue(((AppItem) dialog.adapter.getItem(0)).selected);
    }

    @Test
    public void rebootRunsTheCommandInTheDeviceShell() throws Exception {
        RebootDialog dialog = (RebootDialog) open("重启/关机");
        click(dialog.recyclerView, 1);
        // Row 1 runs reboot -p, and the dialog closes.
        settle(() -> Adbd.log.contains("device$ reboot -p  -> 0"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void immersiveModeIsReadAndWrittenBackInPolicyControl() throws Exception {
        // policy_control is seeded with full immersive mode for apps, excluding the player
        // package.
        Adbd.settings.put("policy_control", "immersive.full=apps,-com.example.player");
        ImmersiveActivity first = Robolectric.setupActivity(ImmersiveActivity.class);
        // The screen reads this back as mode 1, with the player ticked.
        settle(() -> first.modeIndex == 1 && ((app.adapters.ActionItem) first.modeAdapter.getItem(1)).selected);
        app.main.BannerInfo player = first.appList.stream().filter(a -> a.packageName.equals("com.example.player")).findFirst().get();
        assertTrue(player.checked);
        click(first.modeListView, 2);
        // Mode row 2 rewrites only the mode part, keeping the scope apps,-com.example.player.
        settle(() -> "immersive.status=apps,-com.example.player".equals(Adbd.settings.get("policy_control")));
        click(first.scopeListView, 2);
        // Scope row 2 replaces the scope with the ticked package alone.
        settle(() -> "immersive.status=com.example.player".equals(Adbd.settings.get("policy_control")));
        ImmersiveActivity again = Robolectric.setupActivity(ImmersiveActivity.class);
        // A new screen reads the written value back as mode 2, scope 2.
        settle(() -> again.modeIndex == 2 && again.scopeIndex == 2);
    }

    @Test
    public void cleanListsSizesAndTrimsCaches() throws Exception {
        CleanActivity clean = Robolectric.setupActivity(CleanActivity.class);
        settle(() -> clean.listAdapter.getItemCount() > 0);
        // 3 << 20 is 3,145,728 bytes, or 3 MiB.
        assertEquals(3 << 20, ((app.adapters.AppInfo) clean.listAdapter.getItem(0)).cacheSize);
        ShadowLooper.idleMainLooper();
        clean.cleanButton.requestFocusFromTouch();
        // DPAD_UP from the clean button moves focus to the list.
        clean.cleanButton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(clean.listView.hasFocus());
        clean.cleanButton.performClick();
        // Cleaning issues pm trim-caches with a 4096G target through the shell.
        settle(() -> Adbd.log.contains("device$ pm trim-caches 4096G  -> 0"));
    }

    @Test
    public void shellRunsTheTypedCommand() throws Exception {
        ShellActivity shell = Robolectric.setupActivity(ShellActivity.class);
        shell.commandEdit.setText("id");
        shell.commandEdit.requestFocusFromTouch();
        // DPAD_DOWN from the command field moves focus to focusTarget; clicking it runs the typed
        // command.
        shell.commandEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(shell.focusTarget.isFocused());
        shell.focusTarget.performClick();
        settle(() -> shell.outputText.getText().toString().contains("uid=2000(shell)"));
    }

    @Test
    public void bootReceiverIsDisabledForReal() {
        AutoStartDialog dialog = (AutoStartDialog) open("自启动管理");
        View list = dialog.findViewById(R.id.dialog_recycler_view);
        // Row 0 disables the boot receiver in the package manager and then shows 已禁止.
        click(list, 0);
        ComponentName boot = new ComponentName("com.example.player", "com.example.player.BootReceiver");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.getPackageManager().getComponentEnabledSetting(boot));
        assertTrue(texts(list).contains("已禁止"));
    }

    @Test
    public void updateDownloadsTheLatestPackageAndHandsItToTheInstaller() throws Exception {
        activity.open("更新检测");
        // The version check runs in the background before VersionDialog appears.
        settle(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前版本：v1.0_1\n最新版本：v1.1_2"));
        dialog.actionLayout.performClick();
        // actionLayout starts the download; when done, the progress reads 100 and update.apk in
        // the cache dir is handed over with the APK MIME type.
        settle(() -> dialog.progressText.getText().toString().equals("下载完成"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100f, dialog.progressView.currentCount, 0);
        assertTrue(Files.readString(new File(activity.getCacheDir(), "update.apk").toPath()).contains("1.1"));
    }

    @Test
    public void deviceInfoShowsTheAbis() {
        Dialog dialog = open("设备信息");
        // The ABI list is shown joined with commas, exactly as Build.SUPPORTED_ABIS gives it.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(String.join(",", Build.SUPPORTED_ABIS)));
    }
}
