/*
 * Starts rclone's WebDAV server once for the class, on a free port, serving a tree that holds a/中文
 * 名.txt, and stops it afterwards. The test fills the launcher's form with the URL, Servers.USER
 * and Servers.PASSWORD and clicks extraText to connect. It waits for the FileManageDialog and the
 * 连接成功 toast, then opens folder a. It then downloads the file through its 下载 action and checks the
 * bytes written to Download. The file name has a space and non-ASCII characters, so it is carried
 * through the listing and the download as is.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.dialog.FileManageDialog;
import app.dialog.InputDialog;
import util.DeviceState;

/** WebDAV from the launcher's 网络存储 against rclone's WebDAV server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class WebDavTest {
    /**
     * Set in start() and destroyed in stop(), so the server lives for the whole class.
     */
    static Process rclone;
    static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = Servers.freePort();
        File root = Servers.tree("dav");
        Files.writeString(new File(root, "a/中文 名.txt").toPath(), "dav");
        rclone = Servers.webdav(root, port);
    }

    @AfterClass
    public static void stop() {
        rclone.destroy();
    }

    @Test
    public void connectsOpensAFolderAndDownloadsAFile() throws Exception {
        InputDialog form = (InputDialog) Servers.pick(6);
        ((TextView) form.nameText).setText("http://" + Servers.host() + ":" + port + "/");
        ((TextView) form.hintText).setText(Servers.USER);
        ((TextView) form.actionText).setText(Servers.PASSWORD);
        ((TextView) form.extraText).performClick();
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        // Waits for the two entries of the served root, which arrive in the background.
        Servers.await(() -> browser.fileAdapter.getCount() == 2);

        Servers.click(browser.fileList, Servers.position(browser.fileAdapter.items, "a"));
        // Passes once the path shows two levels, the root and a, with netpcLoading visible.
        Servers.await(() -> browser.pathAdapter.getCount() == 2 && browser.netpcLoading.getVisibility() == android.view.View.VISIBLE);
        Servers.operate(Servers.files(browser, 2), "中文 名.txt", "下载");
        File got = new File(DeviceState.info.getStoragePath(), "Download/中文 名.txt");
        // Only the prefix is matched; the wait ends when the download's toast appears.
        Servers.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        assertEquals("dav", Files.readString(got.toPath()));
    }
}
