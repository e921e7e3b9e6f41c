/*
 * Browses the folders of one remote connection. A horizontal trail of path entries sits above a
 * three-column grid of files, and the last trail entry is the folder being listed. refreshList
 * clears the grid and builds a LoadTask for that folder from the connection's type. It runs the
 * task on the io scheduler and hands the resulting List<Device> to an ActionCallback on the main
 * thread. Back pops one trail entry and reloads, and it closes the dialog only when a single entry
 * is left. onCreate binds the views, and item must be set before refreshList runs because it reads
 * item.type.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

import app.R;
import app.adapters.ConnectionConfig;
import app.adapters.FileBadgeAdapter;
import app.adapters.ThumbnailAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.log.Logs;
import app.model.ConnectionCallback;
import model.Device;
import app.task.LoadTask;
import app.util.ListUtil;

public final class FileManageDialog extends BaseDialog2 {
    /**
     * The connection being browsed; its type decides which LoadTask mode lists a folder.
     */
    public ConnectionConfig item;
    public ConnectionCallback callback;
    /**
     * Trail of Device entries from the root down to the current folder.
     */
    public final FileBadgeAdapter pathAdapter = new FileBadgeAdapter();
    public final ThumbnailAdapter fileAdapter = new ThumbnailAdapter();
    public ImageView emptyIcon;
    public TvRecyclerView fileList;
    public ConstraintLayout layout;
    public TextView leftTab;
    public LinearLayout netpcLoading;
    public TextView netpcText;
    public TvRecyclerView pathList;
    public TextView rightTab;
    public TextView title;

    public FileManageDialog(Activity activity, Context context) {
        super(activity, context, R.layout.pc_list_info, 0);
    }

    public final void refreshList() {
        this.pathList.requestFocus();
        // Keeps the cursor on the last trail entry, which is the folder about to be listed.
        this.pathList.setSelection(this.pathAdapter.getCount() - 1);
        this.fileList.stopScroll();
        // The grid is emptied before loading starts, so the files of the previous folder are not
        // shown while the new list is fetched.
        this.fileAdapter.submitList(new ArrayList());
        // Hides the message panel; the icon and text arguments are ignored when hiding.
        showView(0, "", false);
        this.layout.setVisibility(View.VISIBLE);
        Device device = (Device) ListUtil.getOrNull(this.pathAdapter.getCount() - 1, this.pathAdapter.items);
        ConnectionConfig connectionConfig = this.item;
        int i = connectionConfig.type;
        // Each connection type picks a LoadTask mode: type 1 gives 4, 2 gives 5, 3 gives 9, 4
        // gives 7, 5 gives 8 and 7 gives 10. Any other type, such as 6, starts no load and leaves
        // the grid empty. Every branch runs the task through fromCallable on Schedulers.io() and
        // delivers the result to ActionCallback 7 on the main thread.
        if (i == 1) {
            Observable<List<Device>> loadSMB_1 = Observable.fromCallable(new LoadTask(connectionConfig, device, 4)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadSMB_1.subscribe(new ActionCallback(7, this));
            return;
        }
        if (i == 2) {
            Observable<List<Device>> loadSMB_2 = Observable.fromCallable(new LoadTask(connectionConfig, device, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadSMB_2.subscribe(new ActionCallback(7, this));
            return;
        }
        if (i == 3) {
            Observable<List<Device>> loadFTP = Observable.fromCallable(new LoadTask(connectionConfig, device, 9)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadFTP.subscribe(new ActionCallback(7, this));
            return;
        }
        if (i == 4) {
            Observable<List<Device>> loadSftp = Observable.fromCallable(new LoadTask(connectionConfig, device, 7)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadSftp.subscribe(new ActionCallback(7, this));
        } else if (i == 5) {
            Observable<List<Device>> loadWebdav = Observable.fromCallable(new LoadTask(connectionConfig, device, 8)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadWebdav.subscribe(new ActionCallback(7, this));
        } else if (i == 7) {
            Logger logger = Logs.logger;
            Observable<List<Device>> loadUdp = Observable.fromCallable(new LoadTask(connectionConfig, device, 10)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            loadUdp.subscribe(new ActionCallback(7, this));
        }
    }

    /**
     * Shows the message panel with the icon and text when shown is set, otherwise hides it. When
     * hiding, icon and text are not applied.
     */
    public final void showView(int icon, String text, boolean shown) {
        this.netpcLoading.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            this.emptyIcon.setImageResource(icon);
            this.netpcText.setText(text);
        }
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        // Back with more than one trail entry steps up a level instead of closing. For a trail
        // [root, a, b], b is removed, index 1 is selected and refreshList lists a.
        if (this.pathAdapter.getCount() > 1) {
            FileBadgeAdapter fileBadgeAdapter = this.pathAdapter;
            // The entry must be removed before refreshList runs, because refreshList lists
            // whatever is last in the trail.
            fileBadgeAdapter.removeAt(fileBadgeAdapter.getCount() - 1);
            this.pathList.setSelection(this.pathAdapter.getCount() - 1);
            this.pathList.requestFocus();
            refreshList();
            return;
        }
        super.onBackPressed();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.title = (TextView) findViewById(R.id.pc_list_add_title);
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(R.id.send_path_list);
        this.pathList = tvRecyclerView;
        // The path trail is a horizontal row. Files are shown in three columns.
        tvRecyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.HORIZONTAL, false));
        this.pathList.setAdapter(this.pathAdapter);
        TvRecyclerView tvRecyclerView2 = (TvRecyclerView) findViewById(R.id.send_file_list);
        this.fileList = tvRecyclerView2;
        tvRecyclerView2.setLayoutManager(new V7GridLayoutManager(this.context, 3));
        this.fileList.setAdapter(this.fileAdapter);
        this.leftTab = (TextView) findViewById(R.id.cb_left_tab);
        this.rightTab = (TextView) findViewById(R.id.cb_right_tab);
        ((TextView) findViewById(R.id.right_title_close)).setOnClickListener(new FileManageClickListener(this, 0));
        this.leftTab.setOnClickListener(new FileManageClickListener(this, 1));
        this.rightTab.setOnClickListener(new FileManageClickListener(this, 2));
        this.netpcLoading = (LinearLayout) findViewById(R.id.netpc_loading);
        this.emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        this.netpcText = (TextView) findViewById(R.id.netpc_text);
        // Both the message panel and the browsing layout start hidden; refreshList makes the
        // layout visible.
        this.netpcLoading.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.netpc_layout);
        this.layout = constraintLayout;
        constraintLayout.setVisibility(View.GONE);
        // Each handler gets its own index: 0 and 1 for item clicks on the trail and the grid, and
        // 2 and 3 for border key events on them.
        this.pathAdapter.setOnItemClickListener(new FileManageListener(this, 0));
        this.fileAdapter.setOnItemClickListener(new FileManageListener(this, 1));
        this.pathList.setOnInBorderKeyEventListener(new FileManageListener(this, 2));
        this.fileList.setOnInBorderKeyEventListener(new FileManageListener(this, 3));
    }
}
