/*
 * Connects the FTP and FTPS entries of 网络存储 to an Apache FtpServer started once per class on a
 * free loopback port. Each test fills the FtpSettingsDialog through form, then uses Servers.await
 * to wait for either the file browser or the reset connect button. The browsing test walks into an
 * empty folder and back, then downloads a file into the device's Download folder.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;



import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.FileManageDialog;
import app.dialog.FtpSettingsDialog;
import util.DeviceState;

/**
 * FTP and FTPS from the launcher's 网络存储 against Apache FtpServer on the loopback address (the
 * JDK's own TLS, which Conscrypt cannot stand in for on the server side).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FtpTest {
    /**
     * Shared by every test; start creates it and stop shuts it down.
     */
    static FtpServer server;
    static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Servers.freePort();
        // The true flag adds explicit TLS to the same listener, so plain FTP (entry 3) and FTPS
        // (entry 4) both reach this one server.
        server = Servers.ftp(Servers.tree("ftp"), port, true);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Opens 网络存储, picks the entry and fills the form it opens. */
    static FtpSettingsDialog form(int entry, int port, String password) throws Exception {
        FtpSettingsDialog form = (FtpSettingsDialog) Servers.pick(entry);
        form.hostField.setText(Servers.host());
        form.portField.setText("" + port);
        form.usernameField.setText(Servers.USER);
        form.passwordField.setText(password);
        // encodingButton submits the form here; when a connection fails, its text returns to 连接.
        form.encodingButton.performClick();
        return form;
    }

    @Test
    public void browsesFoldersAndDownloadsAFile() throws Exception {
        FtpSettingsDialog form = form(3, port, Servers.PASSWORD);
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isShowing());
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        Servers.await(() -> browser.fileAdapter.getCount() == 2);
        assertEquals(2, browser.fileAdapter.getCount());

        // Opening the empty folder shows netpcLoading with 没有其它目录, and the path bar grows to two
        // entries.
        Servers.click(browser.fileList, Servers.position(browser.fileAdapter.items, "empty"));
        Servers.await(() -> browser.netpcLoading.getVisibility() == View.VISIBLE);
        assertEquals("没有其它目录", browser.netpcText.getText().toString());
        assertEquals(2, browser.pathAdapter.getCount());
        // The file list for the empty folder first shows 加载中… as its state view and then 暂无内容.
        // Meanwhile the adapter reports a single item.
        browser.leftTab.performClick();
        ui.FileSource none = (ui.FileSource) ShadowDialog.getLatestDialog();
        assertEquals("加载中…", ((TextView) none.adapter.getStateView()).getText().toString());
        Servers.await(() -> ((TextView) none.adapter.getStateView()).getText().toString().equals("暂无内容"));
        assertEquals(1, none.adapter.getItemCount());

        // Back returns to the root, which lists two entries again, and the path bar drops back to
        // one entry.
        browser.onBackPressed();
        Servers.await(() -> browser.fileAdapter.getCount() == 2);
        assertEquals(1, browser.pathAdapter.getCount());

        // The root's file list has three entries: a/, empty/ and hello.txt. The download lands
        // under Download in the storage path, so the test waits first for the file to exist and
        // then for the toast.
        Servers.operate(Servers.files(browser, 3), "hello.txt", "下载");
        File got = new File(DeviceState.info.getStoragePath(), "Download/hello.txt");
        Servers.await(got::exists);
        Servers.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        assertEquals("hello from ftp", java.nio.file.Files.readString(got.toPath()));
    }

    @Test
    public void ftpsConnects() throws Exception {
        form(4, port, Servers.PASSWORD);
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        Servers.await(() -> browser.fileAdapter.getCount() == 2);
        assertEquals(2, browser.fileAdapter.getCount());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndResetsTheButton() throws Exception {
        FtpSettingsDialog form = form(3, port, "wrong");
        Servers.await(() -> form.encodingButton.getText().toString().equals("连接"));
        // 530 is the FTP reply code for a failed login, and the app passes it through as the start
        // of the toast.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("530"));
        assertTrue(form.isShowing());
    }

    @Test
    public void closedPortShowsTheErrorAndResetsTheButton() throws Exception {
        // freePort closes its socket before returning, so nothing listens on this port and the
        // connection is refused. The form stays the topmost dialog.
        FtpSettingsDialog form = form(3, Servers.freePort(), Servers.PASSWORD);
        Servers.await(() -> form.encodingButton.getText().toString().equals("连接"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("refused"));
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals(form, top);
    }
}
