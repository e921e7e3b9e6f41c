/*
 * Checks how file rows choose icons from names and how they write date and size texts. It covers
 * the local list, thumbnail and browser adapters, plus the remote-folder and cloud-task adapters.
 * Some adapters compare extensions in any case and others compare them exactly. The last test
 * checks that an apk icon loaded in the background lands only on a row still bound to that apk.
 */
package app.adapters;

import static app.adapters.Rows.bind;
import static app.adapters.Rows.icon;
import static app.adapters.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.yunpan.appmanage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.core.AppState;
import model.Device;
import model.TaskItem;
import util.DeviceState;

/** The extension rules that pick a file row's icon, and the size texts beside it. */
@RunWith(RobolectricTestRunner.class)
public class FileIconsTest {
    /**
     * A fixed date keeps the description texts predictable; the /none path does not need to exist.
     */
    static FileItem file(String name, long size) {
        FileItem f = new FileItem(name, size, "/none/" + name, false);
        f.date = "2024-01-02";
        return f;
    }

    static FileItem dir(String name, long size) {
        FileItem f = file(name, size);
        f.directory = true;
        return f;
    }

    @Test
    public void fileListRows() {
        // "Song.MP3" gets the mp3 icon, so this adapter ignores case.
        assertEquals(R.drawable.c_mp3, icon(bind(new FileListAdapter(), file("Song.MP3", 5)), R.id.fl_icon));
        assertEquals(R.drawable.docx, icon(bind(new FileListAdapter(), file("a.docx", 5)), R.id.fl_icon));
        // A name without a dot falls back to the unknown icon.
        assertEquals(R.drawable.unknow, icon(bind(new FileListAdapter(), file("README", 5)), R.id.fl_icon));
        assertEquals(R.drawable.c_pack1, icon(bind(new FileListAdapter(), file("x.ZIP", 5)), R.id.fl_icon));
        // A .flac file shows the audio icon with a play overlay. Its description is date, two
        // spaces and size, and 5 bytes stays "5 B".
        View row = bind(new FileListAdapter(), file("b.flac", 5));
        assertEquals(R.drawable.c_audio1, icon(row, R.id.fl_icon));
        assertEquals(R.drawable.play, icon(row, R.id.fl_thumbnail1));
        assertEquals("2024-01-02  5 B", text(row, R.id.fl_describe));

        FileItem download = dir("Download", 1536);
        // A Download folder directly under the storage path gets the download icon; ticking it
        // shows the checked mark.
        download.parent = DeviceState.info.getStoragePath();
        download.selected = true;
        row = bind(new FileListAdapter(), download);
        assertEquals(R.drawable.c_download, icon(row, R.id.fl_icon));
        assertEquals(R.drawable.checked, icon(row, R.id.fl_checked));
        // 1536 / 1024 = 1.5, which is written "1.50 KB".
        assertEquals("2024-01-02  1.50 KB", text(row, R.id.fl_describe));
        // A size of -2 is written 无权查看 instead of a size.
        assertEquals("2024-01-02  无权查看", text(bind(new FileListAdapter(), dir("x", -2)), R.id.fl_describe));
    }

    @Test
    public void thumbnailRowsTestExtensionsCaseSensitively() {
        // The same extension in upper case gets the unknown icon, so this adapter matches case
        // exactly.
        assertEquals(R.drawable.pdf, icon(bind(new FileThumbnailAdapter(), file("a.pdf", 5)), R.id.ft_icon));
        assertEquals(R.drawable.unknow, icon(bind(new FileThumbnailAdapter(), file("A.PDF", 5)), R.id.ft_icon));
        assertEquals(R.drawable.ic_cat_archive, icon(bind(new FileThumbnailAdapter(), file("a.tar.gz", 5)), R.id.ft_icon));
        // An apk of size 0 gets the unknown icon, not the apk icon.
        assertEquals(R.drawable.unknow, icon(bind(new FileThumbnailAdapter(), file("empty.apk", 0)), R.id.ft_icon));
        assertEquals(R.drawable.mp3, icon(bind(new FileThumbnailAdapter(), file("s.mp3", 5)), R.id.ft_icon));
        // A folder of size -1 shows only its date.
        View row = bind(new FileThumbnailAdapter(), dir("d", -1));
        assertEquals(R.drawable.ic_folder, icon(row, R.id.ft_icon));
        assertEquals("2024-01-02", text(row, R.id.ft_label));
        // 1048576 / 1048576 = 1, written "1.00 MB".
        assertEquals("2024-01-02  1.00 MB", text(bind(new FileThumbnailAdapter(), file("f.bin", 1048576)), R.id.ft_label));
    }

    @Test
    public void browserRowsFollowViewMode() {
        // With view mode 1, browser rows use this adapter's own icon set for each extension, as
        // the asserts below pin down.
        AppState.AppSettings.viewMode = 1;
        FileBrowserAdapter adapter = new FileBrowserAdapter(2);
        View row = bind(adapter, file("c.flac", 2048));
        assertEquals(R.drawable.ic_archive, icon(row, R.id.member_tag_iv));
        assertEquals(R.drawable.jifa_zip_2, icon(row, R.id.pollen_background));
        assertEquals("2024-01-02  2.00 KB", text(row, R.id.iv_like));
        assertEquals(R.drawable.icon_play, icon(bind(new FileBrowserAdapter(2), file("d.zip", 1)), R.id.member_tag_iv));
        // "e.MP3" still gets the music icon, so browser rows ignore case.
        assertEquals(R.drawable.ic_music, icon(bind(new FileBrowserAdapter(2), file("e.MP3", 1)), R.id.member_tag_iv));
        AppState.AppSettings.viewMode = 3;
        // View mode 3 uses a layout without the iv_like text.
        assertEquals(null, bind(new FileBrowserAdapter(2), file("g.txt", 1)).findViewById(R.id.iv_like));
        AppState.AppSettings.viewMode = 0;
        // With view mode 0, position 0 of a one-file list has view type 1.
        assertEquals(1, new FileBrowserAdapter(2).getItemViewType(0, java.util.List.of(file("a", 1))));
    }

    @Test
    public void remoteAndCloudRows() {
        Device d = new Device();
        d.name = "setup.apk";
        d.date = "昨天";
        d.sizeText = "3 MB";
        // A remote entry named with an apk extension gets the apk icon; its date and sizeText are
        // joined by two spaces.
        View row = bind(new FileIconAdapter(), d);
        assertEquals(R.drawable.c_apk, icon(row, R.id.fl_icon));
        assertEquals("昨天  3 MB", text(row, R.id.fl_describe));

        ListItem item = new ListItem();
        item.task = new TaskItem();
        // A progress above 0 makes this a task row rather than a navigation row.
        item.task.progress = 50;
        item.task.text = "movie.mp4";
        item.task.title = "下载中";
        item.task.size = 2048;
        row = bind(new FileRowAdapter(), item);
        // Here a size of 2048 is written "2.00 MB", whereas the transfer rows write 2048 as "2.00
        // KB". The movie extension picks the movie icon.
        assertEquals("下载中     2.00 MB", text(row, R.id.second_line));
        assertEquals(R.drawable.ic_movie, icon(row, R.id.picture));
        assertEquals("1.50 KB", StorageListAdapter.formatSize(1536));
    }

    /** An apk's icon that loads after its row was bound to another file leaves that row alone. */
    @Test
    public void lateApkIconsSkipRowsBoundAgain() throws Exception {
        File apk = File.createTempFile("late", ".apk");
        // Three bytes under an .apk name, so the row ends on the default apk icon rather than an
        // icon read from the file.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        FileItem item = new FileItem(apk.getName(), 3, apk.getPath(), false);
        lateIcon(new FileListAdapter(), item, R.id.fl_icon, R.drawable.txt);
        lateIcon(new FileBrowserAdapter(2), item, R.id.member_tag_iv, R.drawable.jifa_txt);
    }

    /** Binds a row to the apk, then to a text file, and waits for a later apk row's default icon. */
    @SuppressWarnings("unchecked")
    static void lateIcon(BaseQuickAdapter<Object, ?> quick, FileItem apk, int id, int textIcon) throws Exception {
        quick.add(apk);
        quick.add(file("b.txt", 5));
        // The double cast through Object is needed because the adapter's holder type is a
        // wildcard.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) (Object) quick;
        // Holder 0 is bound to the apk, which starts its icon load, and is then rebound to the
        // text file at position 1 before that load can finish.
        RecyclerView.ViewHolder reused = Rows.holder(adapter, 0);
        adapter.onBindViewHolder(reused, 1);
        // A fresh holder for position 0 stands for a later row of the same apk.
        View later = Rows.holder(adapter, 0).itemView;
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so the
        // posted icon results get applied.
        for (int i = 0; i < 500 && icon(later, id) != R.drawable.c_apk; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.c_apk, icon(later, id));
        // The reused row must keep the text file's icon even though the apk's icon load, started
        // while it showed the apk, has finished.
        assertEquals(textIcon, icon(reused.itemView, id));
    }
}
