/*
 * Runs the file manager screen. onCreate builds the storage row, path trail and top bar, then load
 * lists a folder into fileAdapter and rebuilds the trail and bar around it. Every title from the
 * bar, the operation menus and the selection menu arrives at onOperation, which opens the matching
 * dialog. Dialogs answer through the callback interfaces implemented here, and the pending string
 * tells the shared confirm and input callbacks what was asked. Copy and cut fill clipboard; paste
 * and startBatch run it through a BatchTaskDialog that ends in onBatchDone; compress, extract and
 * download share run's worker thread.
 */
package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import app.adapters.ActionBarAdapter;
import app.adapters.AppItem;
import app.adapters.FileBrowserAdapter;
import app.adapters.FileInfoRowAdapter;
import app.adapters.EmptyItemHolder;
import app.adapters.FileItem;
import app.adapters.InfoItem;
import app.adapters.ItemBadgeAdapter;
import app.adapters.SearchResultAdapter;
import app.adapters.SelectableItem;
import app.adapters.SelectionMenuAdapter;
import app.adapters.SingleSelectAdapter;
import app.adapters.StorageAdapter;
import app.callback.DeleteCallback;
import app.core.AppState;
import app.core.Settings;
import app.dialog.BaseDialog2;
import app.dialog.BatchTaskDialog;
import app.dialog.CompressCallback;
import app.dialog.CompressDialog;
import app.dialog.ConfirmCallback;
import app.dialog.ConfirmDialog;
import app.dialog.CreateCallback;
import app.dialog.CreateItemDialog;
import app.dialog.DownloadDialog;
import app.dialog.EditTextDialog;
import app.dialog.FileBrowseDialog;
import app.dialog.FileNameDialog;
import app.dialog.FileOpenDialog;
import app.dialog.FileTypeDialog;
import app.dialog.FilterDialog;
import app.dialog.FilterItemListener;
import app.dialog.GridDialog2;
import app.dialog.GridListDialog;
import app.dialog.InputDialog;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.dialog.NameCallback;
import app.dialog.NumberGridDialog;
import app.dialog.OverwriteCallback;
import app.dialog.OverwriteDialog;
import app.dialog.PasswordDialog;
import app.dialog.PermissionDialog;
import app.dialog.PathListDialog;
import app.dialog.SimpleListDialog;
import app.dialog.TextHelper;
import app.main.PathInfo;
import app.model.FileTypeCallback;
import app.presenter.ListPresenter;
import app.util.ToastHelper;
import callback.ClickCallback;
import listener.ListenerAdapter;
import model.DialogModel;
import ui.FileTarget;
import util.DeviceState;
import recycler.ItemAdapter;
import y4.SimpleItem;

/**
 * The file manager: the storage row, the path trail, the top bar and the current folder's files in
 * the view mode of the settings. The file dialogs report back here.
 */
public final class FileActivity extends Activity implements FileTypeCallback, FileTarget, PathInfo, NameCallback,
        CreateCallback, CompressCallback, OverwriteCallback, ConfirmCallback, TextHelper, ClickCallback,
        ListPresenter {
    /** Rows per page of the page jump. */
    public static final int PAGE = 20;

    /**
     * Shows the current folder's rows, or the search results while results is set; onFileClick,
     * targets and the menu key all read rows from it by position.
     */
    public final FileBrowserAdapter fileAdapter = new FileBrowserAdapter(2);
    public final StorageAdapter storageAdapter = new StorageAdapter();
    /**
     * The path trail; load always puts the trail's start (the storage root or "/") first, and the
     * copy-to and move-to chooser opens at that item.
     */
    public final ItemBadgeAdapter pathAdapter = new ItemBadgeAdapter();
    public final ActionBarAdapter barAdapter = new ActionBarAdapter();
    public final SelectionMenuAdapter selectAdapter = new SelectionMenuAdapter();
    /**
     * The search side list: the filter's summary row and each folder holding a result; a click
     * loads that folder.
     */
    public final SearchResultAdapter resultAdapter = new SearchResultAdapter();
    public TvRecyclerView fileList;
    /**
     * Shared by the selection menu and the search side list, which swap their adapter into it;
     * load hides it unless selecting.
     */
    public TvRecyclerView sideList;
    public TextView emptyView;
    /** The storage root and the folder shown. */
    public String root;
    /**
     * Most operations end by reloading this folder, and paste, create and download all work inside
     * it.
     */
    public String currentPath;
    /** The row the operation menu acts on. */
    public FileItem current;
    /** Files copied or cut, waiting for a paste. */
    public final ArrayList<FileItem> clipboard = new ArrayList<>();
    /**
     * Set when the clipboard came from 剪切 or 移动到; startBatch then uses ListenerAdapter kind 7
     * instead of 6, and onBatchDone always empties the clipboard.
     */
    public boolean cut;
    /**
     * While true, clicks toggle rows instead of opening them, Back leaves selection first and the
     * menu key does nothing.
     */
    public boolean selecting;
    /** Search results shown instead of the folder; null when a folder is shown. */
    public List<FileItem> results;
    /** What the open message or input dialog asks for. */
    public String pending = "";
    public FilterDialog filterDialog;
    /** The thread of the job behind the loading dialog. */
    public Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        TvRecyclerView bar = findViewById(R.id.bar_list);
        bar.setLayoutManager(new V7LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        barAdapter.setOnItemClickListener((adapter, view, position) -> onOperation((String) adapter.getItem(position)));
        bar.setAdapter(barAdapter);
        TvRecyclerView storage = findViewById(R.id.storage_list);
        storage.setLayoutManager(new V7LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The root is changed before loading so the trail starts there and Back stops at the new
        // storage.
        storageAdapter.setOnItemClickListener((adapter, view, position) -> {
            root = ((FileItem) adapter.getItem(position)).path;
            load(root);
        });
        storage.setAdapter(storageAdapter);
        TvRecyclerView trail = findViewById(R.id.path_list);
        trail.setLayoutManager(new V7LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pathAdapter.setOnItemClickListener((adapter, view, position) -> load(((FileItem) adapter.getItem(position)).path));
        trail.setAdapter(pathAdapter);
        sideList = findViewById(R.id.side_list);
        selectAdapter.setOnItemClickListener((adapter, view, position) -> onOperation(((FileItem) adapter.getItem(position)).name));
        // Each side row's path is a folder (the first one is the folder searched from), so a click
        // leaves the results and lists it.
        resultAdapter.setOnItemClickListener((adapter, view, position) -> load(((FileItem) adapter.getItem(position)).path));
        fileList = findViewById(R.id.file_list);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> onFileClick(position));
        fileList.setAdapter(fileAdapter);
        // An empty folder or search shows the empty row in the list.
        emptyView = (TextView) new EmptyItemHolder(fileList).itemView;
        fileAdapter.setStateView(emptyView);
        fileAdapter.setStateViewEnable(true);

        String internal = DeviceState.info.getStoragePath();
        if (!internal.isEmpty()) {
            storageAdapter.add(new FileItem("内部存储", -1, internal, true));
        }
        for (String usb : AppState.instance.usbPaths) {
            storageAdapter.add(new FileItem("U盘", -1, usb, true));
        }
        // Without an internal path the first storage dir becomes the root, so storageDirs must
        // then hold at least one entry or get(0) throws.
        root = internal.isEmpty() ? AppState.instance.storageDirs.get(0) : internal;
        load(root);
    }

    /** Shows a folder: hidden files per the settings, folders first, by name or newest first. */
    public void load(String path) {
        Settings st = AppState.AppSettings;
        // Clearing results marks that a folder, not a search, is on screen, which Back and
        // onFiltered rely on.
        results = null;
        currentPath = path;
        // listFiles gives null when the folder can't be read or isn't a directory; the list then
        // stays empty and the empty row says access is denied.
        File[] files = new File(path).listFiles();
        ArrayList<FileItem> items = new ArrayList<>();
        if (files != null) {
            // Names compare lowercased so "b" and "B" sort together; otherwise newer modification
            // times come first.
            Arrays.sort(files, st.sortByName ? Comparator.comparing((File f) -> f.getName().toLowerCase())
                    : Comparator.comparingLong(File::lastModified).reversed());
            // The object sort is stable, so this second pass only lifts folders ahead (false sorts
            // before true) and keeps the name or date order within files and within folders; e.g.
            // by name [a.txt, z-dir] becomes [z-dir, a.txt].
            Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory()));
            for (File f : files) {
                if (st.showHidden || !f.isHidden()) {
                    items.add(FileOps.item(f));
                }
            }
        }
        emptyView.setText(files == null ? "无权查看此文件夹" : "空文件夹");
        // The layout is set before the rows are submitted so they bind in the chosen view mode.
        setViewMode();
        fileAdapter.submitList(items);
        fileList.setSelection(0);
        // The trail: the storage, then each folder below it.
        ArrayList<FileItem> trail = new ArrayList<>();
        // A path outside the root, reached through go-to for example, has its trail start at "/".
        String start = path.startsWith(root) ? root : "/";
        // The root is labelled 内部存储 unless it is a USB path, which shows as its own path, as does
        // a "/" start.
        trail.add(new FileItem(start.equals(root) && !AppState.instance.usbPaths.contains(root) ? "内部存储" : start, -1, start, true));
        String rest = path.substring(start.length());
        // E.g. root /storage/emulated/0 and path /storage/emulated/0/Music/pop give rest
        // /Music/pop and trail items for Music and Music/pop; the endsWith check keeps a "/" start
        // from producing "//data".
        for (String part : rest.split("/")) {
            if (!part.isEmpty()) {
                start = start.endsWith("/") ? start + part : start + "/" + part;
                trail.add(new FileItem(part, -1, start, true));
            }
        }
        pathAdapter.submitList(trail);
        // Leaving search results hides their side list, while an active selection keeps its menu
        // visible.
        sideList.setVisibility(selecting ? View.VISIBLE : View.GONE);
        updateBar();
    }

    /** Lays the file list out for the view mode: 1 and 5 are lists, 2 to 4 grids. */
    public void setViewMode() {
        // Mode 0 is treated as 1; the array maps 1 to a single-column list and 2, 3, 4, 5 to grids
        // of 6, 5, 4 and 2 columns, and a mode above 5 would index past it.
        int mode = Math.max(1, AppState.AppSettings.viewMode);
        int[] columns = {1, 1, 6, 5, 4, 2};
        fileList.setLayoutManager(columns[mode] == 1 ? new V7LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                : new V7GridLayoutManager(this, columns[mode]));
    }

    public void updateBar() {
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("新建", "刷新", "多选", "切换", "筛选", "更多"));
        // The paste entry goes first and carries the count, e.g. 粘贴(3), which is why onOperation
        // matches it by prefix.
        if (!clipboard.isEmpty()) {
            titles.add(0, "粘贴(" + clipboard.size() + ")");
        }
        barAdapter.submitList(titles);
    }

    public FileItem item(int position) {
        return (FileItem) fileAdapter.getItem(position);
    }

    /** A folder opens; a file gets its operation menu; while selecting, a row is (un)checked. */
    public void onFileClick(int position) {
        FileItem item = item(position);
        if (selecting) {
            // Only the toggled row is rebound; targets later collects every row whose flag is set.
            item.selected = !item.selected;
            fileAdapter.notifyItemChanged(position);
        } else if (item.directory) {
            load(item.path);
        } else {
            showMenu(item);
        }
    }

    /** The operation menu of a file or folder. */
    public void showMenu(FileItem item) {
        // Remembered because the grid dialog reports only the chosen title, and the operations run
        // later on this row.
        current = item;
        ArrayList<String> ops = new ArrayList<>();
        ops.add("打开");
        if (!item.directory) {
            ops.add("打开方式");
            ops.add("分享");
        }
        ops.addAll(Arrays.asList("复制", "剪切", "复制到", "移动到", "删除", "改名", "压缩", "详情"));
        // Only files with an archive suffix get 解压; folders get 收藏 and then 权限, files get 权限
        // alone.
        if (!item.directory && isArchive(item.name)) {
            ops.add("解压");
        }
        ops.add(item.directory ? "收藏" : "权限");
        if (item.directory) {
            ops.add("权限");
        }
        showGrid(item.name, ops);
    }

    /** The file's type and mode as `ls -l` shows them, e.g. "drwxr-xr-x". */
    public static String mode(File file) {
        try {
            // PosixFilePermissions yields the nine rwx characters; if the attributes can't be
            // read, a fixed owner-only mode is shown instead.
            return (file.isDirectory() ? "d" : "-") + java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(file.toPath()));
        } catch (Exception e) {
            return file.isDirectory() ? "drwx------" : "-rw-------";
        }
    }

    public static boolean isArchive(String name) {
        String n = name.toLowerCase();
        // Matched by suffix on the lowercased name, so "Photos.ZIP" counts as an archive.
        return n.endsWith(".zip") || n.endsWith(".7z") || n.endsWith(".tar") || n.endsWith(".tar.gz") || n.endsWith(".tgz");
    }

    public void showGrid(String title, List<String> ops) {
        GridListDialog dialog = new GridListDialog(this, this);
        dialog.title = title;
        dialog.presenter = this;
        dialog.show();
        dialog.adapter.submitList(ops);
        // The menu stands left, right or in the middle, as set in the file settings.
        View box = (View) dialog.recyclerView.getParent();
        // 1 places the box at the start edge, 2 at the end edge, and any other value centers it.
        int pos = AppState.AppSettings.fileMenuPos;
        ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity = pos == 1 ? Gravity.START | Gravity.CENTER_VERTICAL
                : pos == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
    }

    /** The files an operation acts on: the checked rows while selecting, else the menu's row. */
    public ArrayList<FileItem> targets() {
        // Empty when not selecting and no row has been through the menu yet, or when no row is
        // checked.
        ArrayList<FileItem> list = new ArrayList<>();
        if (selecting) {
            for (Object o : fileAdapter.getItems()) {
                if (((FileItem) o).selected) {
                    list.add((FileItem) o);
                }
            }
        } else if (current != null) {
            list.add(current);
        }
        return list;
    }

    /** Every named operation: of the top bar, the menus and the selection menu. */
    @Override
    public void onOperation(String name) {
        // The paste title carries the clipboard count, so it cannot be a switch case.
        if (name.startsWith("粘贴")) {
            paste();
            return;
        }
        switch (name) {
            case "新建" -> new CreateItemDialog(this, this, this).show();
            case "刷新" -> load(currentPath);
            case "多选" -> setSelecting(!selecting);
            case "切换" -> {
                SingleSelectAdapter modes = new SingleSelectAdapter();
                for (String s : new String[]{"列表", "小图标", "中图标", "大图标", "详细列表"}) {
                    SelectableItem mode = new SelectableItem();
                    mode.title = s;
                    modes.add(mode);
                }
                // Dialog positions 0 to 4 stand for view modes 1 to 5, hence the minus one here
                // and plus one below.
                modes.selectPosition(Math.max(1, AppState.AppSettings.viewMode) - 1);
                Dialog dialog = showList("切换视图", modes);
                modes.setOnItemClickListener((adapter, view, position) -> {
                    dialog.dismiss();
                    modes.selectPosition(position);
                    Settings st = AppState.AppSettings;
                    // The mode is stored under mViewMode and applied, then the list is laid out
                    // again and every row rebound for the new mode.
                    st.viewMode = modes.getSelectedPosition() + 1;
                    st.store.putInt("mViewMode", st.viewMode);
                    st.apply();
                    setViewMode();
                    fileAdapter.notifyDataSetChanged();
                });
            }
            case "筛选" -> {
                filterDialog = new FilterDialog(this, this, this);
                filterDialog.show();
            }
            case "更多" -> showGrid("更多", Arrays.asList("收藏夹", "前往", "跳页", "下载", "设置", "默认应用"));
            case "打开" -> open(current);
            case "打开方式" -> new FileOpenDialog(this, this, current.path).show();
            case "分享" -> share();
            case "复制", "剪切", "复制到", "移动到" -> {
                clipboard.clear();
                // targets() is read before setSelecting(false), which clears every selected flag;
                // the clipboard is replaced, never appended to.
                clipboard.addAll(targets());
                cut = name.equals("剪切") || name.equals("移动到");
                setSelecting(false);
                updateBar();
                // 复制到 and 移动到 end in 到; they set pending so that an answer arriving at
                // onConfirm(String) is handled as the paste target.
                if (name.endsWith("到")) {
                    // The target folder is chosen in the folder chooser, then pasted into.
                    pending = "粘贴";
                    new FileBrowseDialog(this, this, (FileItem) pathAdapter.getItem(0), this).show();
                } else {
                    ToastHelper.show("已" + name + clipboard.size() + "项，到目标文件夹粘贴");
                }
            }
            case "详情" -> {
                File f = new File(current.path);
                FileInfoRowAdapter rows = new FileInfoRowAdapter();
                // A folder's size is not summed; it shows the word 文件夹, and the mode string comes
                // from mode().
                String[][] info = {{"位置", current.parent}, {"大小", current.directory ? "文件夹" : DeviceState.formatSize(f.length())},
                        {"修改时间", current.date}, {"权限", mode(f)}};
                for (String[] r : info) {
                    InfoItem row = new InfoItem();
                    row.title = r[0];
                    row.subtitle = r[1];
                    rows.add(row);
                }
                showList(current.name, rows);
            }
            case "删除" -> {
                // With a selection, pending routes the confirm to onConfirm(String), which runs a
                // batch delete; otherwise the short ConfirmDialog is used, and the row's delete
                // happens in confirmPath.
                if (selecting) {
                    pending = "删除";
                    new ConfirmDialog(this, this, "删除选中的" + targets().size() + "项？", "删除后无法恢复", "删除", "取消", this).show();
                } else {
                    new ConfirmDialog(this, this, this).show();
                }
            }
            case "改名" -> new FileNameDialog(this, this, current, 2, this).show();
            case "压缩" -> new CompressDialog(this, this, current.path, this).show();
            case "解压" -> extractAsked();
            case "收藏" -> {
                pending = "收藏";
                // pending 收藏 lets onConfirm(String) store the typed name with current's path in
                // the favorites list.
                new InputDialog(this, this, "收藏文件夹", current.name, "名称", "收藏", "取消", this).show();
            }
            case "权限" -> new PermissionDialog(this, this, current.path, mode(new File(current.path))).show();
            case "收藏夹" -> new PathListDialog(this, this, this).show();
            case "前往" -> {
                EditTextDialog dialog = new EditTextDialog(this, this);
                dialog.helper = this;
                dialog.show();
                dialog.titleView.setText("前往文件夹");
                dialog.inputField.setText(currentPath);
            }
            // The page count is a ceiling: 45 rows give (45 + 19) / 20 = 3 pages, and an empty
            // folder still gets 1; focused row 25 preselects page 1, and a negative position
            // (nothing focused) falls to page 0.
            case "跳页" -> new NumberGridDialog(this, this, Math.max(1, (fileAdapter.getItemCount() + PAGE - 1) / PAGE),
                    Math.max(0, fileList.getChildAdapterPosition(fileList.getFocusedChild())) / PAGE, 5, this).show();
            case "下载" -> {
                pending = "下载";
                new InputDialog(this, this, "下载文件", "", "网址", "下一步", "取消", this).show();
            }
            case "设置" -> new FileTypeDialog(this, this, this).show();
            case "默认应用" -> {
                PackageManager pm = getPackageManager();
                ArrayList<AppItem> apps = new ArrayList<>();
                // Default apps are the settings entries whose keys start with mOpenWith, each
                // value a flattened component name.
                for (java.util.Map.Entry<String, ?> e : getSharedPreferences("settings", MODE_PRIVATE).getAll().entrySet()) {
                    ComponentName app = ComponentName.unflattenFromString(String.valueOf(e.getValue()));
                    try {
                        if (e.getKey().startsWith("mOpenWith") && app != null) {
                            // A component that no longer resolves throws NameNotFoundException and
                            // is left out of the list.
                            apps.add(new AppItem(pm.getActivityIcon(app), pm.getActivityInfo(app, 0).loadLabel(pm).toString(), app.getPackageName(), app.getClassName()));
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
                SimpleListDialog dialog = new SimpleListDialog(this, this);
                dialog.show();
                dialog.adapter.submitList(apps);
            }
            case "全选", "不选" -> {
                for (Object o : fileAdapter.getItems()) {
                    ((FileItem) o).selected = name.equals("全选");
                }
                fileAdapter.notifyDataSetChanged();
            }
            case "退出" -> setSelecting(false);
            default -> { }
        }
    }

    /** A titled list of rows in a dialog. */
    public Dialog showList(String title, ItemAdapter rows) {
        BaseDialog2 dialog = new BaseDialog2(this, this, R.layout.dialog_login_user, 0) { };
        ((TextView) dialog.findViewById(R.id.dialog_login_title)).setText(title);
        TvRecyclerView list = dialog.findViewById(R.id.tv_list_view);
        list.setLayoutManager(new V7LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(rows);
        dialog.show();
        return dialog;
    }

    public void setSelecting(boolean on) {
        selecting = on;
        // Flags are cleared both on entering and on leaving, so a new selection never starts with
        // stale checks.
        for (Object o : fileAdapter.getItems()) {
            ((FileItem) o).selected = false;
        }
        fileAdapter.notifyDataSetChanged();
        ArrayList<FileItem> menu = new ArrayList<>();
        for (String s : new String[]{"全选", "不选", "复制", "剪切", "复制到", "移动到", "删除", "退出"}) {
            menu.add(new FileItem(s, -1, "", true));
        }
        selectAdapter.submitList(menu);
        sideList.setAdapter(selectAdapter);
        sideList.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** A folder opens; a file opens in the app chosen for its type, else the open-with dialog. */
    public void open(FileItem item) {
        if (item.directory) {
            load(item.path);
            return;
        }
        // The key is mOpenWith plus the lowercased extension, e.g. mOpenWith.pdf; an empty value
        // means no default app, so the user chooses.
        String app = getSharedPreferences("settings", MODE_PRIVATE).getString("mOpenWith" + extension(item.name), "");
        if (app.isEmpty()) {
            new FileOpenDialog(this, this, item.path).show();
        } else {
            startActivity(viewIntent(new File(item.path), Intent.ACTION_VIEW).setComponent(ComponentName.unflattenFromString(app)));
        }
    }

    /** The app no longer opens any type of file without asking. */
    public void clearDefault(AppItem app) {
        Settings st = AppState.AppSettings;
        // Stored values are compared as package/activity text, so every extension mapped to this
        // app is removed.
        String component = app.packageName + "/" + app.activityName;
        for (java.util.Map.Entry<String, ?> e : getSharedPreferences("settings", MODE_PRIVATE).getAll().entrySet()) {
            if (e.getKey().startsWith("mOpenWith") && component.equals(e.getValue())) {
                st.store.editor.remove(e.getKey());
            }
        }
        st.apply();
        ToastHelper.show("已取消 " + app.title + " 的默认打开");
    }

    public static String extension(String name) {
        int i = name.lastIndexOf('.');
        // i > 0 leaves names with no dot, or only a leading one like .nomedia, without an
        // extension; "A.TXT" gives ".txt".
        return i > 0 ? name.substring(i).toLowerCase() : "";
    }

    /** An intent on the file through the app's FileProvider, readable by the app it goes to. */
    public Intent viewIntent(File file, String action) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths, or when no provider has this authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(action).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sending puts the URI in EXTRA_STREAM with the type alone; viewing sets it as the
        // intent's data.
        if (action.equals(Intent.ACTION_SEND)) {
            intent.setType(DeviceState.getMimeType(file)).putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setDataAndType(uri, DeviceState.getMimeType(file));
        }
        return intent;
    }

    /** The apps that take the file to send, in a grid; a click sends it there. */
    public void share() {
        PackageManager pm = getPackageManager();
        ArrayList<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent(new File(current.path), Intent.ACTION_SEND), 0)) {
            apps.add(new AppItem(info.loadIcon(pm), info.loadLabel(pm).toString(), info.activityInfo.packageName, info.activityInfo.name));
        }
        if (apps.isEmpty()) {
            ToastHelper.show("没有可分享的应用");
            return;
        }
        new GridDialog2(this, this, apps).show();
    }

    public void share(AppItem app) {
        // current still names the row the menu was opened on, so the file is the one share()
        // listed apps for.
        startActivity(viewIntent(new File(current.path), Intent.ACTION_SEND).setClassName(app.packageName, app.activityName));
    }

    /** Pastes the clipboard here: clashing names go through the overwrite dialog first. */
    public void paste() {
        ArrayList<FileItem> items = new ArrayList<>();
        for (FileItem c : clipboard) {
            // Each entry is read again from disk so its size reflects the file now; newSize starts
            // as the same value.
            FileItem item = FileOps.item(new File(c.path));
            item.newSize = item.size;
            item.status = new File(currentPath, item.name).exists() ? "重复" : "";
            items.add(item);
        }
        // The source folder is taken from the first entry, so the clipboard must not be empty
        // here.
        DialogModel model = new DialogModel(items, clipboard.get(0).parent, currentPath);
        for (FileItem item : items) {
            // At the first clash the model is kept in pasteModel and the overwrite dialog opens;
            // when onConfirm() is called, it starts the batch from that same model.
            if (item.status.equals("重复")) {
                pasteModel = model;
                new OverwriteDialog(this, this, model, this).show();
                return;
            }
        }
        startBatch(model);
    }

    public DialogModel pasteModel;

    public void startBatch(DialogModel model) {
        ArrayList<FileItem> items = new ArrayList<>();
        for (Object o : model.files) {
            if (!((FileItem) o).status.equals("跳过")) {
                items.add((FileItem) o);
            }
        }
        // The batch works in model.targetDir; the listener kind is 7 for a cut and 6 for a copy.
        new BatchTaskDialog(this, this, model.targetDir, items, new ListenerAdapter(cut ? 7 : 6, this)).show();
    }

    /** The end of a batch: failures listed, the clipboard emptied after a move (or unless pasting again is allowed). */
    public void onBatchDone(BatchTaskDialog dialog) {
        ArrayList<FileItem> failed = new ArrayList<>();
        for (FileItem item : dialog.items) {
            if (item.failReason != null) {
                failed.add(item);
            }
        }
        // Kind 8 is the delete batch, which leaves the clipboard alone; after a move the clipboard
        // is always emptied, after a copy only when allowMultiPaste is off, so a copy with it on
        // keeps 粘贴(n) in the bar.
        if (dialog.listener.kind != 8 && (cut || !AppState.AppSettings.allowMultiPaste)) {
            clipboard.clear();
        }
        setSelecting(false);
        // Reloaded after setSelecting so the folder's new contents show with no checks; failures
        // are listed only if at least one entry recorded a failReason.
        load(currentPath);
        if (!failed.isEmpty()) {
            new ListDialog(this, this, failed).show();
        }
    }

    @Override
    public void onConfirm() {
        startBatch(pasteModel);
    }

    @Override
    public void onCancel() {
    }

    /** Delete of the menu's row, confirmed. */
    @Override
    public void confirmPath() {
        File file = new File(current.path);
        // A false return still reports success when the file is gone anyway.
        ToastHelper.show(FileOps.delete(file) || !file.exists() ? "已删除" : "删除失败");
        load(currentPath);
    }

    @Override
    public void onConfirm(String text) {
        switch (pending) {
            // targets() is read at confirm time, so the rows still checked then are the ones
            // deleted.
            case "删除" -> new BatchTaskDialog(this, this, currentPath, targets(), new ListenerAdapter(8, this)).show();
            case "收藏" -> {
                SimpleItem folder = new SimpleItem();
                folder.title = text;
                folder.value = current.path;
                AppState.instance.folderList.add(folder);
            }
            case "粘贴" -> {
                // Loading the chosen folder first makes it currentPath, which paste uses as the
                // target.
                load(text);
                paste();
            }
            case "下载" -> {
                androidx.fragment.app.TaskHandle task = new androidx.fragment.app.TaskHandle(30);
                task.target = text;
                new DownloadDialog(this, this, currentPath, task).show();
            }
            default -> { }
        }
    }

    @Override
    public void onCreateChosen(int mode) {
        // Mode 0 and 1 create inside the folder they are given.
        new FileNameDialog(this, this, FileOps.item(new File(currentPath)), mode, this).show();
    }

    @Override
    public void onNamed(File file) {
        load(currentPath);
    }

    @Override
    public void onCompress(String sourcePath, String archivePath, String level, String password) {
        run("正在压缩", () -> {
            FileOps.compress(new File(sourcePath), new File(archivePath), FileOps.level(level), password);
            return "已压缩到 " + new File(archivePath).getName();
        });
    }

    /** Extract of the menu's archive; one that needs a password asks for it first. */
    public void extractAsked() {
        try {
            // Reading the archive can throw, e.g. on a damaged file; the error is toasted and
            // nothing is extracted.
            if (FileOps.needsPassword(new File(current.path))) {
                new PasswordDialog(this, new DeleteCallback(4, this)).show();
                return;
            }
        } catch (Exception e) {
            ToastHelper.show("解压失败：" + e.getMessage());
            return;
        }
        extract(null);
    }

    public void extract(String password) {
        File archive = new File(current.path);
        String name = archive.getName();
        // The folder is named up to the first dot, so a.tar.gz and a.zip both extract into a; a
        // name with no dot or a leading one is used whole.
        File dir = new File(archive.getParentFile(), name.substring(0, name.indexOf('.') > 0 ? name.indexOf('.') : name.length()));
        run("正在解压", () -> {
            FileOps.extract(archive, dir, password);
            return "已解压到 " + dir.getName();
        });
    }

    /** Runs a job off the main thread behind the loading dialog, then toasts its outcome and reloads; 取消 interrupts it, unreported. */
    public void run(String title, Callable<String> job) {
        LoadingDialog loading = new LoadingDialog(this, this);
        worker = new Thread(() -> {
            String text;
            try {
                text = job.call();
            } catch (Exception e) {
                text = "失败：" + e.getMessage();
            }
            // Interrupting only sets a flag; a job that ignores it runs to its end, and its result
            // is then dropped here with no toast or reload.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // A final copy, since text is assigned in two branches and the lambda needs an
            // effectively final value.
            String done = text;
            runOnUiThread(() -> {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                ToastHelper.show(done);
                load(currentPath);
            });
        });
        // The worker is created before showProgress so the cancel action can refer to it, and
        // started only after the dialog is up.
        loading.showProgress(title, worker::interrupt);
        worker.start();
    }

    /** Saves the file at url into dir (under the name the address ends in), then opens it if asked. */
    public void download(String url, String dir, boolean open) {
        // An address ending in /files/b.apk names the file b.apk; with no last segment the name
        // falls back to "download".
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
        run("正在下载", () -> {
            app.net.Storage.get(url, file, null);
            if (open) {
                // Opening must happen on the UI thread; it is posted before the run's own toast
                // and reload.
                runOnUiThread(() -> open(FileOps.item(file)));
            }
            return "已下载 " + file.getName();
        });
    }

    /** The folder typed in the go-to dialog. */
    @Override
    public void onText(String text) {
        if (new File(text).isDirectory()) {
            load(text);
        } else {
            ToastHelper.show("文件夹不存在");
        }
    }

    /** The keyword of the filter. */
    @Override
    public void onTarget(String text) {
        FilterItemListener.search(filterDialog, 6, text);
    }

    /** The page picked in the page jump. */
    @Override
    public void onClick(int position) {
        // Pages are PAGE rows long, so page 2 scrolls to and selects row 40.
        fileList.scrollToPosition(position * PAGE);
        fileList.setSelection(position * PAGE);
    }

    @Override
    public void onFolderChosen(String path) {
        load(path);
    }

    @Override
    public void onFiltered(String title, List results) {
        // load clears results and resets the list and side views, so the results are set only
        // afterwards, replacing the folder's rows.
        load(currentPath);
        this.results = results;
        fileAdapter.submitList(results);
        emptyView.setText("没有找到文件");
        // The side list: the filter, then each folder that holds a result.
        ArrayList<FileItem> side = new ArrayList<>();
        // The first side row points back to the searched folder; the dirs list makes each parent
        // appear once.
        side.add(new FileItem("搜索结果：" + title + "(" + results.size() + ")", -1, currentPath, true));
        ArrayList<String> dirs = new ArrayList<>();
        for (Object o : results) {
            String parent = ((FileItem) o).parent;
            if (!dirs.contains(parent)) {
                dirs.add(parent);
                side.add(new FileItem(parent, -1, parent, true));
            }
        }
        resultAdapter.submitList(side);
        sideList.setAdapter(resultAdapter);
        sideList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileTypesChanged() {
        load(currentPath);
    }

    /** Back leaves the selection, the search results, then each folder up to the storage root. */
    @Override
    public void onBackPressed() {
        if (selecting) {
            setSelecting(false);
        } else if (results != null) {
            load(currentPath);
        } else if (!currentPath.equals(root) && new File(currentPath).getParent() != null) {
            load(new File(currentPath).getParent());
        } else {
            super.onBackPressed();
        }
    }

    /** The menu key opens the operation menu of the focused row. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View row = fileList.getFocusedChild();
        if (keyCode == KeyEvent.KEYCODE_MENU && row != null && !selecting) {
            showMenu(item(fileList.getChildAdapterPosition(row)));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
