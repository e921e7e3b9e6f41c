/*
 * Lists one remote folder in a dialog and turns a click on an entry into a menu of operations for
 * it. onCreate titles the dialog with the connection label and folder path, wires the list and
 * adapter, installs the click handler and then calls refresh. refresh clears the rows, runs
 * LoadTask on the io scheduler and, back on the main thread, either submits the listing or toasts
 * the error. The menu dialog is given the connection, this dialog and the clicked entry as
 * selectedItem, holder and decorator.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import app.adapters.ConnectionConfig;
import app.adapters.EmptyRowHolder;
import app.adapters.FileIconAdapter;
import app.adapters.LoadingRowHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.dialog.BaseDialog2;
import app.dialog.GridDialog;
import app.task.LoadTask;
import app.util.ToastHelper;
import model.Device;
import util.DeviceState;

/** The files and folders of one remote folder; a click opens that entry's operations (GridDialog). */
public final class FileSource extends BaseDialog2 {
    public final ConnectionConfig config;
    public final Device folder;
    public final FileIconAdapter adapter = new FileIconAdapter();
    /**
     * Assigned in onCreate; refresh builds its loading and empty rows on it, so refresh relies on
     * onCreate having run.
     */
    public TvRecyclerView list;

    public FileSource(Activity activity, Context context, ConnectionConfig config, Device folder) {
        super(activity, context, R.layout.dialog_login_user, 0);
        this.config = config;
        this.folder = folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_login_title)).setText(config.label + "/" + folder.path);
        list = findViewById(R.id.tv_list_view);
        // With the state view on, the adapter shows the current state row (loading or empty)
        // whenever it has no rows.
        adapter.setStateViewEnable(true);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            Device d = (Device) a.getItem(position);
            GridDialog menu = new GridDialog(activity, context);
            menu.selectedItem = config;
            menu.holder = this;
            menu.decorator = d;
            // The menu is shown first and its entries are added afterwards. A file gets 安装 if its
            // name ends in an apk extension in any case (so "setup.APK" gets it), else 打开, and
            // then 下载. A folder gets only 删除 and 返回.
            menu.show();
            if (!d.directory) menu.adapter.add(DeviceState.isApk(d.name) ? "安装" : "打开");
            if (!d.directory) menu.adapter.add("下载");
            menu.adapter.add("删除");
            menu.adapter.add("返回");
        });
        refresh();
    }

    /** Lists the folder again: the loading row until the listing comes, then its rows or the empty row. */
    public void refresh() {
        // Swapping in the loading row and an empty list hides the old rows while the new listing
        // loads.
        adapter.setStateView(new LoadingRowHolder(list).itemView);
        adapter.submitList(new java.util.ArrayList<>());
        // The listing is fetched on an io thread; both outcomes come back on the main thread
        // because they change the adapter.
        Observable.fromCallable(new LoadTask(config, folder, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // The state row becomes the empty row before the rows arrive, so an empty
                    // listing shows "empty" rather than a loading row that never ends.
                    adapter.setStateView(new EmptyRowHolder(list).itemView);
                    adapter.submitList((java.util.List) l);
                }, e -> {
                    // On failure the list stays empty, so the empty row shows beneath the toast.
                    adapter.setStateView(new EmptyRowHolder(list).itemView);
                    ToastHelper.show("失败：" + e.getMessage());
                });
    }
}
