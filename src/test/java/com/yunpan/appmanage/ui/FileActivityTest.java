/*
 * Drives FileActivity under Robolectric the way a user would, then checks the real files on disk.
 * Before each test the storage root is wiped and reseeded with docs/a.txt holding "new" and a.txt
 * holding "old", and a fresh activity is started. The helpers build on one another: click and row
 * perform a click and flush the main looper, top picks the dialog in front, and menu opens a
 * file's action grid and clicks the entry with a given label. Work that runs off the main thread,
 * such as paste, compress, extract or download, is waited for with await. Some tests change static
 * settings in AppState.AppSettings and leave them changed.
 */
package com.yunpan.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.StandinDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.adapters.FileItem;
import app.adapters.SwitchItem;
import app.core.AppState;
import app.dialog.FileBrowseDialog;
import app.dialog.FileNameDialog;
import app.dialog.FileTypeDialog;
import app.dialog.OverwriteDialog;
import app.dialog.PasswordDialog;
import app.dialog.PermissionDialog;
import standin.Adbd;
import util.DeviceState;

/** Each job of the file manager as the user runs it: rows and buttons clicked, real files checked. */
@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    /**
     * Storage root taken from DeviceState; deleted and rebuilt before every test.
     */
    File root;
    FileActivity act;

    @Before
    public void start() throws Exception {
        root = new File(DeviceState.info.getStoragePath());
        // FileOps.delete removes the whole tree, folders with contents included, so no test sees
        // files left by an earlier one.
        FileOps.delete(root);
        // mkdirs also recreates root itself, which the previous line removed.
        new File(root, "docs").mkdirs();
        // Two files share the name a.txt but differ in content, so paste tests can tell which copy
        // survived: "new" means overwritten and "old" means kept.
        write(new File(root, "docs/a.txt"), "new");
        write(new File(root, "a.txt"), "old");
        // setup() runs the activity through create, start and resume; idle() then runs anything it
        // posted to the main looper while starting.
        act = Robolectric.buildActivity(FileActivity.class).setup().get();
        idle();
    }

    static void write(File f, String text) throws Exception {
        Files.writeString(f.toPath(), text);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets background work finish until the condition holds. */
    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 200 times, 20 ms apart (about 4 seconds), flushing the main looper each
        // round so results posted back from worker threads are applied.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Dialog top() {
        Dialog top = null;
        // Keeps the last dialog in the shown list that is still open, so dismissed dialogs are
        // skipped; returns null when none is open, which tests use to check that every dialog has
        // closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d;
            }
        }
        return top;
    }

    static void click(View v) {
        // performClick returns false when the view has no click listener, so this assertion also
        // fails on a row that cannot be clicked.
        assertTrue(v.performClick());
        idle();
    }

    /** Row position of a list, laid out as on screen. */
    static View at(RecyclerView list, int position) {
        // RecyclerView binds no view holders until it is measured and laid out; AT_MOST 1280x720
        // sizes it like a landscape screen, so only positions that fit on that screen get a
        // holder, and other positions return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1280, 720);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void row(RecyclerView list, int position) {
        click(at(list, position));
    }

    /**
     * Linear scan over the adapter's current rows by exact name; returns -1 when the name is
     * absent, which tests use to assert that a row is gone.
     */
    int indexOf(String name) {
        for (int i = 0; i < act.fileAdapter.getItemCount(); i++) {
            if (act.item(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    void menu(String name, String op) {
        // The file must be in the current listing, otherwise indexOf gives -1 before the dialog
        // opens.
        act.showMenu(act.item(indexOf(name)));
        idle();
        Dialog menu = top();
        RecyclerView grid = menu.findViewById(R.id.gridRecyclerView);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Matches on the grid adapter's item value rather than on the row's text, then clicks
            // that row.
            if (op.equals(((app.dialog.GridListDialog) menu).adapter.getItem(i))) {
                row(grid, i);
                return;
            }
        }
        throw new AssertionError("no " + op);
    }

    @Test
    public void browse() {
        // Folders come before files here, and the path bar starts with the 内部存储 crumb.
        assertEquals(0, indexOf("docs"));
        assertEquals("内部存储", ((FileItem) act.pathAdapter.getItem(0)).name);
        // Entering docs changes currentPath and adds a second crumb to the path bar.
        row(act.fileList, 0);
        assertEquals(new File(root, "docs").getPath(), act.currentPath);
        assertEquals("a.txt", act.item(0).name);
        assertEquals(2, act.pathAdapter.getItemCount());
        act.onBackPressed();
        assertEquals(root.getPath(), act.currentPath);
        new File(root, "empty").mkdir();
        act.load(new File(root, "empty").getPath());
        // A folder with no entries shows 空文件夹 in emptyView.
        assertEquals("空文件夹", act.emptyView.getText().toString());
        act.onOperation("切换");
        // Row 2 of the 切换 options stores viewMode 3, which swaps the list to a GridLayoutManager.
        row(top().findViewById(R.id.tv_list_view), 2);
        assertEquals(3, AppState.AppSettings.viewMode);
        assertTrue(act.fileList.getLayoutManager() instanceof GridLayoutManager);
        // A folder removed after it was listed cannot be listed, even by root.
        act.load(root.getPath());
        // The row for docs stays listed after the folder is deleted, so clicking it tries to open
        // a missing folder.
        FileOps.delete(new File(root, "docs"));
        row(act.fileList, 0);
        assertEquals("无权查看此文件夹", act.emptyView.getText().toString());
        assertEquals(View.VISIBLE, act.emptyView.getVisibility());
    }

    @Test
    public void detailsOfAFile() {
        menu("a.txt", "详情");
        RecyclerView rows = top().findViewById(R.id.tv_list_view);
        // Measure specs of 0 are UNSPECIFIED, so the list grows to fit every row and each one gets
        // a view holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1280, 720);
        // The first detail row gives the containing folder, which is root for a.txt.
        TextView where = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subtitle);
        assertEquals(root.getPath(), where.getText().toString());
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void copyToAFolderOfTheChooser() throws Exception {
        new File(root, "gone").mkdir();
        new File(root, "new").mkdir();
        menu("a.txt", "复制到");
        FileBrowseDialog chooser = (FileBrowseDialog) top();
        RecyclerView folders = chooser.findViewById(R.id.send_file_list);
        TextView state = chooser.findViewById(R.id.netpc_text);
        // The chooser lists folders in the background; it counts three: docs, gone and new, while
        // the file a.txt is not listed.
        await(() -> chooser.adapter.getItemCount() == 3);
        // gone is removed after it was listed, so entering row 1 fails and the status line reports
        // it.
        FileOps.delete(new File(root, "gone"));
        row(folders, 1);
        await(() -> state.getText().toString().equals("失败：无权查看此文件夹"));
        // Crumb 0 returns to root, where only docs and new are left.
        row(chooser.findViewById(R.id.send_path_list), 0);
        await(() -> chooser.adapter.getItemCount() == 2);
        // The left tab opens a three-row dialog; it is closed again before continuing.
        click(chooser.findViewById(R.id.cb_left_tab));
        assertEquals(3, ((RecyclerView) top().findViewById(R.id.tv_list_view)).getAdapter().getItemCount());
        top().dismiss();
        row(folders, 1);
        // new is empty, so entering it reports 没有其它目录 instead of a listing.
        await(() -> state.getText().toString().equals("没有其它目录"));
        click(chooser.findViewById(R.id.cb_right_tab));
        // The right tab copies into the open folder; the copy runs in the background, and the
        // source a.txt must still be in place.
        await(() -> new File(root, "new/a.txt").isFile() && indexOf("a.txt") == 0);
        assertTrue(new File(root, "a.txt").isFile());
    }

    @Test
    public void createAndRenameRefuseEmptyOrTakenNames() {
        row(act.barAdapter.getRecyclerView(), act.barAdapter.getItems().indexOf("新建"));
        // Row 1 of the 新建 choice asks for a folder name, as the directory created below shows.
        row(top().findViewById(R.id.tv_list_view), 1);
        FileNameDialog names = (FileNameDialog) top();
        EditText edit = names.findViewById(R.id.edit_name);
        // An empty name is refused with a toast and nothing is created.
        click(names.findViewById(R.id.action_view));
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("docs");
        // docs already exists, so the name is refused and the dialog stays open for another try.
        click(names.findViewById(R.id.action_view));
        assertEquals("已存在同名的文件或文件夹", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());
        edit.setText("照片");
        click(names.findViewById(R.id.action_view));
        assertTrue(new File(root, "照片").isDirectory());
        assertFalse(names.isShowing());
        menu("a.txt", "改名");
        FileNameDialog rename = (FileNameDialog) top();
        // Renaming starts with the current name filled in.
        assertEquals("a.txt", ((EditText) rename.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_name)).setText("b.txt");
        click(rename.findViewById(R.id.action_view));
        assertTrue(new File(root, "b.txt").isFile());
        assertEquals(-1, indexOf("a.txt"));
    }

    @Test
    public void deleteAfterConfirm() {
        menu("docs", "删除");
        // Cancel leaves the folder and its contents untouched.
        click(top().findViewById(R.id.cancel_button));
        assertTrue(new File(root, "docs").exists());
        menu("docs", "删除");
        // OK removes docs together with docs/a.txt and drops its row from the listing.
        click(top().findViewById(R.id.ok_button));
        assertFalse(new File(root, "docs").exists());
        assertEquals(-1, indexOf("docs"));
    }

    /** Copies docs/a.txt onto ./a.txt and answers the clash with the given button. */
    String pasteClash(int button) throws Exception {
        act.load(new File(root, "docs").getPath());
        // Copying only fills the clipboard; nothing is written until the paste.
        menu("a.txt", "复制");
        act.load(root.getPath());
        // Bar entry 0 is the paste action, labelled 粘贴(n) while the clipboard holds n items.
        row(act.barAdapter.getRecyclerView(), 0);
        OverwriteDialog dialog = (OverwriteDialog) top();
        // One clash is reported: root already holds an a.txt.
        assertEquals("存在1个相同名字的文件，是否覆盖？", ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString());
        click(dialog.findViewById(button));
        // The paste runs in the background; the test waits until every dialog has closed before
        // reading the result.
        await(() -> top() == null);
        return Files.readString(new File(root, "a.txt").toPath());
    }

    @Test
    public void pasteOverwrites() throws Exception {
        assertEquals("new", pasteClash(R.id.overwrite_all));
    }

    /** Search results from two folders, ticked, copied and pasted over files of their names. */
    @Test
    public void pasteClashesFromTwoFolders() throws Exception {
        new File(root, "docs/sub").mkdir();
        write(new File(root, "docs/sub/b.txt"), "b");
        new File(root, "box").mkdir();
        write(new File(root, "box/b.txt"), "old b");
        write(new File(root, "box/a.txt"), "old a");
        // Injects two search results from different folders, docs/sub and root, as if a keyword
        // filter had found them.
        act.onFiltered("t", new ArrayList<>(List.of(FileOps.item(new File(root, "docs/sub/b.txt")), FileOps.item(new File(root, "a.txt")))));
        // 多选 then 全选 ticks both results, and 复制 puts both on the clipboard.
        act.onOperation("多选");
        act.onOperation("全选");
        act.onOperation("复制");
        act.load(new File(root, "box").getPath());
        act.onOperation(act.barAdapter.getItems().get(0).toString());
        // box already holds b.txt and a.txt, so both pasted files clash.
        RecyclerView clashes = top().findViewById(R.id.dialog_recycler_view);
        // The clash title shows the file name with a leading slash, not its full source path.
        assertEquals("/b.txt", ((TextView) at(clashes, 0).findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is a.txt: the file in box holds "old a" (5 bytes) and the incoming root a.txt
        // holds "old" (3 bytes).
        assertEquals("原大小：5     新大小：3", ((TextView) at(clashes, 1).findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void pasteSkipsOrCancels() throws Exception {
        assertEquals("old", pasteClash(R.id.overwrite_skip));
        // The second call copies again from scratch; it still finds "old" only because skip left
        // root/a.txt unchanged.
        assertEquals("old", pasteClash(R.id.overwrite_cancel));
    }

    @Test
    public void cutMovesAFolder() throws Exception {
        new File(root, "box").mkdir();
        menu("docs", "剪切");
        // Cutting one folder labels the paste entry with a count of 1.
        assertEquals("粘贴(1)", act.barAdapter.getItems().get(0));
        act.load(new File(root, "box").getPath());
        act.onOperation(act.barAdapter.getItems().get(0).toString());
        await(() -> new File(root, "box/docs/a.txt").isFile());
        // The move runs in the background; the source folder disappears and the clipboard empties
        // only once it has finished.
        await(() -> !new File(root, "docs").exists() && act.clipboard.isEmpty());
    }

    @Test
    public void compressWithPasswordThenExtractAskingForIt() throws Exception {
        menu("docs", "压缩");
        Dialog dialog = top();
        // Format row 0 shows the password panel, so the archive can be encrypted.
        row(dialog.findViewById(R.id.format_list), 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.password_panel).getVisibility());
        ((EditText) dialog.findViewById(R.id.edit_password)).setText("pw");
        click(dialog.findViewById(R.id.confirm_view));
        // The archive is named after the folder and written beside it.
        File zip = new File(root, "docs.zip");
        await(() -> zip.isFile() && top() == null);
        // Removing the source makes it visible whether extraction recreates it.
        FileOps.delete(new File(root, "docs"));
        act.load(root.getPath());
        menu("docs.zip", "解压");
        // An encrypted archive asks for its password before extracting.
        PasswordDialog ask = (PasswordDialog) top();
        ((EditText) ask.findViewById(R.id.editText)).setText("wrong");
        click(ask.findViewById(R.id.button_confirm));
        await(() -> top() == null);
        // A wrong password ends with a toast starting 失败 and leaves no output folder.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
        assertFalse(new File(root, "docs").exists());
        menu("docs.zip", "解压");
        ((EditText) top().findViewById(R.id.editText)).setText("pw");
        click(top().findViewById(R.id.button_confirm));
        // Extraction goes into a folder named after the archive, which holds the archived docs
        // folder, hence docs/docs/a.txt.
        await(() -> new File(root, "docs/docs/a.txt").isFile());
        assertEquals("new", Files.readString(new File(root, "docs/docs/a.txt").toPath()));
    }

    @Test
    public void sevenZipAndTarRoundTrip() throws Exception {
        for (String ext : new String[]{".7z", ".tar"}) {
            File archive = new File(root, "d" + ext);
            // An empty password string gives an archive that needsPassword reports as open, and it
            // is extracted with a null password.
            FileOps.compress(new File(root, "docs"), archive, FileOps.level("最大"), "");
            assertFalse(FileOps.needsPassword(archive));
            FileOps.extract(archive, new File(root, "out" + ext), null);
            // Each archive is unpacked into its own out folder, with docs nested inside it.
            assertEquals("new", Files.readString(new File(root, "out" + ext + "/docs/a.txt").toPath()));
        }
    }

    @Test
    public void chmodThroughTheShellHelper() throws Exception {
        Adbd.root = true;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            AppState.AppSettings.adbPort = free.getLocalPort();
        }
        // Adbd.start is given port 0 and returns the port it bound; storing that in adbPort points
        // the permission change at this shell helper.
        AppState.AppSettings.adbPort = Adbd.start(RuntimeEnvironment.getApplication(), 0);
        File a = new File(root, "a.txt");
        // Starts from a known mode, 644, so the dialog's preview can be checked exactly.
        Files.setPosixFilePermissions(a.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
        menu("a.txt", "权限");
        PermissionDialog dialog = (PermissionDialog) top();
        assertEquals("-rw-r--r--(644)", dialog.previewView.getText().toString());
        ((android.widget.CheckBox) dialog.findViewById(R.id.owner_exec)).setChecked(true);
        click(dialog.findViewById(R.id.ok));
        await(() -> !dialog.isShowing());
        assertEquals("rwxr--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));
    }

    @Test
    public void openWithRemembersTheApp() throws Exception {
        StandinDevice.start(act);
        menu("a.txt", "打开方式");
        Dialog dialog = top();
        // Ticking check_favorite before picking an app makes that choice the default for this file
        // type.
        click(dialog.findViewById(R.id.check_favorite));
        row(dialog.findViewById(R.id.recyclerView), 0);
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals("com.example.player.MainActivity", started.getComponent().getClassName());
        // The file is handed over as a content URI rather than a file path.
        assertEquals("content", started.getData().getScheme());
        menu("a.txt", "打开");
        // A plain 打开 now starts the remembered app directly, without showing the chooser.
        assertEquals("com.example.player.MainActivity", shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterByTypeAndKeyword() throws Exception {
        write(new File(root, "docs/cat.jpg"), "x");
        act.onOperation("筛选");
        // Type row 1 finds cat.jpg even though it sits in docs and the filter starts from root.
        row(top().findViewById(R.id.tv_list_view), 1);
        await(() -> act.results != null);
        assertEquals(1, act.results.size());
        assertEquals("cat.jpg", act.results.get(0).name);
        // 显示缩略图 unticked: the type icon; ticked: the image preview.
        assertNotNull(((ImageView) at(act.fileList, 0).findViewById(R.id.member_tag_iv)).getDrawable());
        act.onOperation("筛选");
        ((CheckBox) top().findViewById(R.id.b_page)).setChecked(true);
        row(top().findViewById(R.id.tv_list_view), 1);
        // noPreview turns false once the image preview has been loaded for the row.
        await(() -> !act.results.get(0).noPreview);
        assertNull(((ImageView) at(act.fileList, 0).findViewById(R.id.member_tag_iv)).getDrawable());
        act.onOperation("筛选");
        // Row 6 with the keyword A.T matches root/a.txt and docs/a.txt regardless of case, giving
        // two results.
        row(top().findViewById(R.id.tv_list_view), 6);
        ((EditText) top().findViewById(R.id.bt_file_search)).setText("A.T");
        click(top().findViewById(R.id.tv_file_properties));
        await(() -> act.results != null && act.results.size() == 2);
    }

    @Test
    public void fileTypesAreNormalisedAndRead() {
        act.onOperation("设置");
        FileTypeDialog dialog = (FileTypeDialog) top();
        // Mixed separators, including a full-width comma and a leading dot, are normalised on
        // dismiss to apk|xapk|apks.
        dialog.edit_apk.setText("apk, .xapk，apks");
        // Row 1 toggles showing hidden files, which also updates its switch item.
        row(dialog.settingListView, 1);
        assertTrue(AppState.AppSettings.showHidden);
        assertTrue(((SwitchItem) dialog.settingListAdapter.getItem(1)).checked);
        dialog.dismiss();
        assertEquals("apk|xapk|apks", AppState.AppSettings.apkExt);
        // The extension check ignores case, so XAPK matches xapk.
        assertTrue(DeviceState.isApk("game.XAPK"));
        // The hidden-files switch is also written to the settings preferences under mShowHidden.
        assertTrue(act.getSharedPreferences("settings", 0).getBoolean("mShowHidden", false));
    }

    @Test
    public void savedFolderGoToAndPageJump() {
        menu("docs", "收藏");
        // action_view confirms adding docs to the saved folders.
        click(top().findViewById(R.id.action_view));
        act.onOperation("收藏夹");
        // Row 0 of 收藏夹 is the folder just saved; choosing it navigates there.
        row(top().findViewById(R.id.dialog_recycler_view), 0);
        assertEquals(new File(root, "docs").getPath(), act.currentPath);
        act.onOperation("前往");
        ((EditText) top().findViewById(R.id.input_text)).setText(root.getPath());
        // 前往 navigates to a typed path.
        click(top().findViewById(R.id.confirm_view));
        assertEquals(root.getPath(), act.currentPath);
        act.onOperation("跳页");
        row(top().findViewById(R.id.tv_list_view), 0);
        // Choosing row 0 of 跳页 closes every dialog.
        assertEquals(null, top());
    }

    @Test
    public void downloadIntoTheFolder() throws Exception {
        // Local server on an ephemeral port serves two files to the download dialog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f/song.mp3", x -> {
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write("mp3".getBytes());
            x.close();
        });
        CountDownLatch gate = new CountDownLatch(1);
        // big.bin announces 1 MiB in its headers but sends nothing until the gate opens, so its
        // download is still running when it is cancelled.
        server.createContext("/f/big.bin", x -> {
            x.sendResponseHeaders(200, 1 << 20);
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
            x.getResponseBody().write(new byte[1 << 20]);
            x.close();
        });
        server.start();
        try {
            for (String f : new String[]{"song.mp3", "big.bin"}) {
                act.onOperation("下载");
                ((EditText) top().findViewById(R.id.edit_name)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/f/" + f);
                click(top().findViewById(R.id.action_view));
                click(top().findViewById(R.id.download_here));
                // The wait only checks song.mp3, so on the second pass it returns at once and the
                // big.bin progress dialog stays in front.
                await(() -> new File(root, "song.mp3").isFile() && indexOf("song.mp3") >= 0);
            }
            // 取消 stops the download, which then reports nothing.
            click(top().findViewById(R.id.btn_cancel));
            // Opening the gate lets the server handler finish so the worker thread can end.
            gate.countDown();
            // Joining the worker means the cancelled download has stopped before the toast and
            // file size are checked.
            act.worker.join();
            idle();
            assertEquals("已下载 song.mp3", ShadowToast.getTextOfLatestToast());
            // Only part of big.bin was written before the cancel took effect.
            assertTrue(new File(root, "big.bin").length() < 1 << 20);
        } finally {
            server.stop(0);
        }
    }
}
