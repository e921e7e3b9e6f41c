/*
 * Drives the 文件互传 dialog that MainActivity opens against this program's own share server, which
 * listens on a free port and is browsed as a peer at Servers.host(). open() sets the server and
 * peer ports to one value before building the activity, so the client reaches the same server. The
 * first test lists the peer, opens Movies, selects clip.txt and downloads it into Download. It
 * then checks the task list and the 历史 entry for the host. The second test checks the QR code
 * image and text, closes the QR dialog with one HTTP request, and then confirms the shown ip:port
 * address, which must end in a 获取目录失败： toast rather than a crash.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.ui.MainActivity;
import com.yunpan.appmanage.ui.TransferDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.adapters.ActionItem;
import app.adapters.DeviceItemHolder;
import app.adapters.TaskItemHolder;
import app.adapters.FileItem;
import app.common.Constants;
import app.core.AppState;
import app.dialog.QrCodeDialog;
import app.dialog.RemoteFileDialog;
import model.UploadTask;
import ui.TaskDialog;
import util.DeviceState;

/** 文件互传: this program's share server, browsed as another device at the loopback address, and its QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {
    /**
     * Stays 0 until the first open() picks a free port; later calls reuse it instead of picking
     * another.
     */
    static int port;

    static TransferDialog open() throws Exception {
        if (port == 0) port = Servers.freePort();
        // Both settings get the same port, so browsing the peer in these tests lands on the server
        // this program runs. They are set before the activity is built and the dialog opened.
        AppState.AppSettings.serverPort = AppState.AppSettings.peerPort = port;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.open("文件互传");
        // getLatestDialog is the dialog most recently shown, which here is the one open("文件互传")
        // put up.
        return (TransferDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void browsesAnotherDeviceAndFetchesAFile() throws Exception {
        File movies = new File(DeviceState.info.getStoragePath(), "Movies");
        movies.mkdirs();
        Files.writeString(new File(movies, "clip.txt").toPath(), "clip");
        TransferDialog transfer = open();
        // Confirming a host replaces the latest dialog with a RemoteFileDialog for that peer.
        transfer.onConfirm(Servers.host());
        RemoteFileDialog remote = (RemoteFileDialog) ShadowDialog.getLatestDialog();
        // The listing arrives in the background, so the test polls until the adapter has entries.
        Servers.await(() -> remote.adapter.getCount() > 0);
        // Finds Movies by name rather than assuming its position among the root entries; at holds
        // the last match.
        int at = -1;
        for (int i = 0; i < remote.adapter.getCount(); i++) if (((FileItem) remote.adapter.getItem(i)).name.equals("Movies")) at = i;
        Servers.click(remote.findViewById(com.yunpan.appmanage.R.id.dialog_recycler_view), at);
        // Entering Movies leaves one entry, clip.txt, the only file this test wrote there.
        Servers.await(() -> remote.adapter.getCount() == 1);
        assertEquals("内部存储/Movies/", remote.pathView.getText().toString());
        // Clicking a file row toggles its selection instead of opening it, which the next
        // assertion checks.
        Servers.click(remote.findViewById(com.yunpan.appmanage.R.id.dialog_recycler_view), 0);
        assertTrue(((FileItem) remote.adapter.getItem(0)).selected);
        // Confirming starts the download into Download under storage and shows a TaskDialog.
        remote.findViewById(com.yunpan.appmanage.R.id.confirm_button).performClick();
        File got = new File(DeviceState.info.getStoragePath(), "Download/clip.txt");
        TaskDialog tasks = (TaskDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = tasks.findViewById(com.yunpan.appmanage.R.id.tv_list_view);
        Servers.await(() -> ((UploadTask) tasks.adapter.getItem(0)).state.equals("下载完成"));
        // Waits until the row at position 1 is laid out. The task itself is row 0 (a
        // TaskItemHolder) and its file row, with name and state, is row 1.
        Servers.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof TaskItemHolder);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("clip.txt", ((TextView) row.findViewById(com.yunpan.appmanage.R.id.fl_name)).getText().toString());
        assertEquals("下载完成", ((TextView) row.findViewById(com.yunpan.appmanage.R.id.utti_state)).getText().toString());
        assertEquals("clip", Files.readString(got.toPath()));

        // After the transfer, 历史 lists the browsed host first, drawn as a DeviceItemHolder.
        transfer.open("历史");
        assertEquals(Servers.host(), ((ActionItem) transfer.adapter.getItem(0)).title);
        Servers.await(() -> transfer.list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(transfer.list.findViewHolderForAdapterPosition(0) instanceof DeviceItemHolder);
    }

    @Test
    public void qrCodeShowsTheAddressAndClosesWhenABrowserComes() throws Exception {
        TransferDialog transfer = open();
        transfer.open("扫码互传");
        QrCodeDialog qr = (QrCodeDialog) ShadowDialog.getLatestDialog();
        // Showing the QR dialog writes the code image to qrCode_share in the files directory, so a
        // non-empty file shows it was drawn.
        assertTrue(new File(qr.getContext().getFilesDir(), "qrCode_share").length() > 0);
        String text = ((TextView) qr.findViewById(com.yunpan.appmanage.R.id.qr_code_text)).getText().toString();
        // The text is passed as the failure message, so a mismatch prints what was shown.
        assertTrue(text, text.endsWith(Constants.constants.ip + ":" + Constants.constants.port));
        // One plain GET of the share server's root counts as a browser arriving; the response is
        // closed right away.
        Storage.http.newCall(new okhttp3.Request.Builder().url("http://" + Servers.host() + ":" + port + "/").build()).execute().close();
        Servers.await(() -> !qr.isShowing());
        assertFalse(qr.isShowing());
        // The address as shown, with its port, fails to list rather than crash.
        transfer.onConfirm(Constants.constants.ip + ":" + Constants.constants.port);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        Servers.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取目录失败："));
    }
}
