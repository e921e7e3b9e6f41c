/*
 * Handles clicks in the filter dialog's two lists and runs the file search. A storage row click
 * only flips that row's enabled flag, which search reads later. A filter click either hands off to
 * keyword input (position 6) or calls search. search collects the enabled roots and walks them
 * recursively on a new thread through find and matches. It sorts the hits and posts them back on
 * the UI thread to the dialog's filter.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.yunpan.appmanage.ui.FileOps;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.adapters.FileItem;
import app.core.AppState;
import ui.FileTarget;
import util.DeviceState;

/**
 * The filter dialog's lists: 1 a storage row, switched on or off for the search; 0 a filter, run
 * over the storages switched on (关键字 asks for the keyword first).
 */
public final class FilterItemListener implements BaseQuickAdapter.OnItemClickListener<Object> {
    public final FilterDialog dialog;
    public final int kind;

    public FilterItemListener(FilterDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            case 0 -> {
                // Position 6 is the keyword filter: instead of searching now, the dialog closes
                // and the filter target is passed to InputDialog2.
                if (position == 6) {
                    dialog.dismiss();
                    new InputDialog2(dialog.activity, dialog.context, (FileTarget) dialog.filter).show();
                } else {
                    search(dialog, position, null);
                }
            }
            case 1 -> {
                FileItem item = (FileItem) adapter.getItem(position);
                // Only the flag and this one row change; no search runs until a filter is clicked.
                item.enabled = !item.enabled;
                adapter.notifyItemChanged(position);
            }
            default -> { }
        }
    }

    /**
     * Finds the files of filter type (0 安装包 … 9 两天内) under the chosen storages off the main
     * thread, behind a status box, then hands them to the dialog's caller, newest first when
     * sorting by time, else by name.
     */
    public static void search(FilterDialog dialog, int type, String keyword) {
        dialog.dismiss();
        // The roots are gathered on the calling thread before the worker starts. Toggles made
        // after this point do not affect the running search.
        ArrayList<String> roots = new ArrayList<>();
        for (Object o : dialog.storageAdapter.getItems()) {
            if (((FileItem) o).enabled) {
                roots.add(((FileItem) o).path);
            }
        }
        // The checkbox states are copied into locals so the worker thread never reads views.
        boolean hidden = dialog.hiddenCheck.isChecked();
        boolean thumbs = dialog.thumbCheck.isChecked();
        // For a keyword search the title is the keyword itself. Otherwise it is the filter list's
        // label at the same position, so type must line up with typeAdapter's positions.
        String title = type == 6 ? keyword : (String) dialog.typeAdapter.getItem(type);
        InputDialog2 status = new InputDialog2(dialog.activity, dialog.context);
        status.showWithTitle("正在搜索：" + title);
        status.showHint(String.join("  ", roots));
        new Thread(() -> {
            ArrayList<FileItem> found = new ArrayList<>();
            for (String root : roots) {
                find(new File(root), type, keyword, hidden, found);
            }
            for (FileItem f : found) {
                f.noPreview = !thumbs;
            }
            // Sorting by time calls lastModified on every comparison and reverses the order, so
            // the newest file comes first. Sorting by name compares lowercased names, so letter
            // case does not change the order.
            found.sort(AppState.AppSettings.searchSortByTime ? Comparator.comparingLong((FileItem f) -> new File(f.path).lastModified()).reversed()
                    : Comparator.comparing((FileItem f) -> f.name.toLowerCase()));
            // The status box is closed and the results are delivered on the UI thread, not on the
            // worker.
            dialog.activity.runOnUiThread(() -> {
                status.dismissDialog();
                dialog.filter.onFiltered(title, found);
            });
        }).start();
    }

    static void find(File dir, int type, String keyword, boolean hidden, List<FileItem> found) {
        // listFiles returns null for a folder that cannot be read, and that folder is then skipped
        // silently. FileBrowseDialog.list throws in the same case.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A hidden folder is skipped before the recursion below, so nothing under it is
            // searched either.
            if (f.isHidden() && !hidden) {
                continue;
            }
            // A folder that matches, which only a keyword search allows, is still descended into
            // afterwards.
            if (matches(f, type, keyword)) {
                found.add(FileOps.item(f));
            }
            // Symbolic links are not followed, so a link that points back up the tree cannot cause
            // endless recursion.
            if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
                find(f, type, keyword, hidden, found);
            }
        }
    }

    static boolean matches(File f, int type, String keyword) {
        String name = f.getName();
        // Only this branch reads keyword, so the null passed for other types is never
        // dereferenced. The match is a case-insensitive substring of the name, and it applies to
        // folders as well as files.
        if (type == 6) {
            return name.toLowerCase().contains(keyword.toLowerCase());
        }
        if (f.isDirectory()) {
            return false;
        }
        return switch (type) {
            case 0 -> DeviceState.isApk(name);
            case 1 -> DeviceState.isImage(name);
            case 2 -> DeviceState.isVideo(name);
            case 3 -> DeviceState.isAudio(name);
            case 4 -> DeviceState.isDocument(name);
            case 5 -> DeviceState.isArchive(name);
            // 10L << 20 is 10,485,760 bytes (10 MiB), and type 8's 100L << 20 is 104,857,600
            // bytes. Both tests are strictly greater than, so a file of exactly that size does not
            // match.
            case 7 -> f.length() > 10L << 20;
            case 8 -> f.length() > 100L << 20;
            // The default branch covers type 9 and any unlisted value. A file matches if it was
            // modified within the last 172,800,000 ms, which is 48 hours. A timestamp in the
            // future gives a negative difference, so it matches too.
            default -> System.currentTimeMillis() - f.lastModified() < 2L * 24 * 3600 * 1000;
        };
    }
}
