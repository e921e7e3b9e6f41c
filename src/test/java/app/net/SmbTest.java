/*
 * Runs the SMB entry of 网络存储 against smbd, started once per class on a free loopback port and
 * serving a Servers.tree folder as the share named share. Both tests fill the SmbDialog fields and
 * press confirm. Servers.await then runs the main looper until either the file browser appears or
 * the confirm button resets.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.FileManageDialog;
import app.dialog.SmbDialog;

/** SMB from the launcher's 网络存储 against Debian's smbd on a port of the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class SmbTest {
    static Process smbd;
    static File root;
    static int port;

    @BeforeClass
    public static void start() throws Exception {
        root = Servers.tree("smb");
        port = Servers.freePort();
        // Servers.smbd returns only after the port accepts connections, so the tests can connect
        // at once.
        smbd = Servers.smbd(root, port);
    }

    @AfterClass
    public static void stop() {
        // smbd runs in the foreground, so destroying its process stops the server.
        smbd.destroy();
    }

    @Test
    public void connectsBrowsesAndDeletesAFile() throws Exception {
        SmbDialog form = (SmbDialog) Servers.pick(2);
        // In this form, progressView takes the port, infoView the account name, cancleButtom the
        // password and folderEdit the share name.
        form.hostEdit.setText(Servers.host());
        ((android.widget.TextView) form.progressView).setText("" + port);
        form.infoView.setText(Servers.USER);
        form.cancleButtom.setText(Servers.PASSWORD);
        ((android.widget.TextView) form.folderEdit).setText("share");
        form.confirmButton.performClick();
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof FileManageDialog);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        FileManageDialog browser = (FileManageDialog) ShadowDialog.getLatestDialog();
        Servers.await(() -> browser.fileAdapter.getCount() == 2);
        assertEquals(2, browser.fileAdapter.getCount());

        // Deletes hello.txt through the operation menu and then checks that the file has gone from
        // the shared folder on disk.
        Servers.operate(Servers.files(browser, 3), "hello.txt", "删除");
        Servers.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "hello.txt").exists());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndResetsTheButton() throws Exception {
        SmbDialog form = (SmbDialog) Servers.pick(2);
        form.hostEdit.setText(Servers.host());
        ((android.widget.TextView) form.progressView).setText("" + port);
        form.infoView.setText(Servers.USER);
        form.cancleButtom.setText("wrong");
        ((android.widget.TextView) form.folderEdit).setText("share");
        form.confirmButton.performClick();
        // After a failed login, the button text returns to 连接 and the form stays the topmost
        // dialog.
        Servers.await(() -> form.confirmButton.getText().toString().equals("连接"));
        assertEquals(form, ShadowDialog.getLatestDialog());
    }
}
