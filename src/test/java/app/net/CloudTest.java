/*
 * Drives the cloud-disk sign-in from the launcher's 网络存储 list against a CloudDisk server on a free
 * loopback port, then browses, downloads, opens and installs files. The server and its folder are
 * built once per class. Each test signs in through signIn, which sets
 * AppState.AppSettings.cloudServer before picking entry 0. Servers.await then runs the main looper
 * until the dialogs and toasts posted by background work appear.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.core.AppState;
import app.dialog.EditEntryDialog;
import app.dialog.FileManageDialog;
import app.dialog.SmbDialog;
import standin.CloudDisk;
import util.DeviceState;

/** The cloud disks (蓝奏云) from the launcher's 网络存储 against the stand-in server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * Shared by every test: start creates it and stop shuts it down.
     */
    static CloudDisk disk;

    @BeforeClass
    public static void start() throws Exception {
        disk = Servers.cloud(Servers.tree("cloud"), Servers.freePort());
        // app.apk joins the a/, empty/ and hello.txt that Servers.tree makes, so the root holds
        // the four entries that Servers.files waits for.
        Files.writeString(new File(disk.root, "app.apk").toPath(), "apk");
    }

    @AfterClass
    public static void stop() {
        disk.stop();
    }

    static EditEntryDialog signIn(String password) throws Exception {
        // The server URL is a static setting, so it is set before the sign-in form is opened and
        // submitted.
        AppState.AppSettings.cloudServer = "http://" + Servers.host() + ":" + disk.getListeningPort();
        EditEntryDialog form = (EditEntryDialog) Servers.pick(0);
        // firstInput takes the account name and secondInput the password; confirmButton submits
        // them.
        form.firstInput.setText(Servers.USER);
        form.secondInput.setText(password);
        form.confirmButton.performClick();
        return form;
    }

    @Test
    public void signsInAndDownloadsWithProgressThenOpensTheFile() throws Exception {
        signIn(Servers.PASSWORD);
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        Servers.await(() -> browser.fileAdapter.getCount() == 2);

        // 打开 downloads hello.txt while an SmbDialog shows progress. When the download ends, the
        // file sits under Download in the storage path, and an ACTION_VIEW intent points at that
        // same path.
        Servers.operate(Servers.files(browser, 4), "hello.txt", "打开");
        SmbDialog progress = (SmbDialog) ShadowDialog.getLatestDialog();
        Servers.await(() -> !progress.isShowing());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(progress.infoView.getText().toString().startsWith("下载中：100%"));
        File got = new File(DeviceState.info.getStoragePath(), "Download/hello.txt");
        assertEquals("hello from cloud", Files.readString(got.toPath()));
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(got.getPath(), opened.getData().getPath());
    }

    @Test
    public void apkRightAfterTheStartIsInstalledAsRootUnlessCommandInstallIsOff() throws Exception {
        // Starts StandinDevice so the install runs through standin.Adbd, whose log records the pm
        // install -r command and its result.
        com.yunpan.appmanage.StandinDevice.start(RuntimeEnvironment.getApplication());
        signIn(Servers.PASSWORD);
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        ui.FileSource files = Servers.files(browser, 4);
        Servers.operate(files, "app.apk", "安装");
        Servers.await(() -> "安装成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standin.Adbd.log.toString().contains("device# pm install -r '" + new File(DeviceState.info.getStoragePath(), "Download/app.apk") + "'  -> 0: Success"));
        // With disableCommandInstall set, the same 安装 stops after the download and starts an
        // activity with the APK MIME type instead of running pm install.
        AppState.AppSettings.disableCommandInstall = true;
        Servers.operate(files, "app.apk", "安装");
        Servers.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("application/vnd.android.package-archive", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndResetsTheButton() throws Exception {
        // After a failed sign-in, the button text returns to 登录, the error shows as a toast and
        // the form stays open.
        EditEntryDialog form = signIn("wrong");
        Servers.await(() -> form.confirmButton.getText().toString().equals("登录"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
    }
}
