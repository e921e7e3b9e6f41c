package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.datepicker.DialogClickHandler;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.yunpan.appmanage.ui.FileActivity;
import com.yunpan.appmanage.ui.FileOps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.FileItem;
import app.adapters.FileListAdapter;
import app.adapters.ItemBadgeAdapter;
import app.adapters.TitleAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.AppState;
import app.util.ToastHelper;
import recycler.ItemAdapter;

/**
 * The local folder chooser, as FileManageDialog is the remote one: the trail from the storage down,
 * the folders of its last entry (listed in the background into ActionCallback kind 1), 文件 shows
 * its files and 选择此目录 reports it.
 */
public final class FileBrowseDialog extends BaseDialog2 {
    public View loadingView;
    public final ItemAdapter adapter = new TitleAdapter();
    public final ItemBadgeAdapter pathAdapter = new ItemBadgeAdapter();
    public final ConfirmCallback callback;
    public TvRecyclerView pathList;

    public FileBrowseDialog(Activity activity, Context context, FileItem root, ConfirmCallback callback) {
        super(activity, context, R.layout.pc_list_info, 0);
        this.callback = callback;
        pathAdapter.add(root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.cb_left_tab).setOnClickListener(v -> {
            FileListAdapter files = new FileListAdapter();
            try {
                files.submitList(list(folder().path, false));
            } catch (IOException e) {
                ToastHelper.show(e.getMessage());
                return;
            }
            ((FileActivity) activity).showList(folder().name, files);
        });
        findViewById(R.id.right_title_close).setOnClickListener(new DialogClickHandler(2, this));
        findViewById(R.id.cb_right_tab).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(folder().path);
        });
        loadingView = findViewById(R.id.netpc_loading);
        pathList = findViewById(R.id.send_path_list);
        pathList.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.HORIZONTAL, false));
        pathList.setAdapter(pathAdapter);
        // A trail entry goes back up to it; a folder goes down into it.
        pathAdapter.setOnItemClickListener((a, v, position) -> {
            while (pathAdapter.getCount() > position + 1) {
                pathAdapter.removeAt(position + 1);
            }
            refresh();
        });
        TvRecyclerView list = findViewById(R.id.send_file_list);
        list.setLayoutManager(new V7GridLayoutManager(context, 3));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            pathAdapter.add(a.getItem(position));
            refresh();
        });
        refresh();
    }

    public FileItem folder() {
        return (FileItem) pathAdapter.getItem(pathAdapter.getCount() - 1);
    }

    /** Lists the folders of the trail's last entry by name; one that cannot be listed fails. */
    public void refresh() {
        String path = folder().path;
        pathList.setSelection(pathAdapter.getCount() - 1);
        adapter.submitList(new ArrayList<>());
        showState(0, "", false);
        Observable.fromCallable(() -> list(path, true)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(1, this));
    }

    /** The entries of a folder by name (only its folders if asked), hidden ones as set. */
    public static ArrayList<FileItem> list(String path, boolean folders) throws IOException {
        File[] files = new File(path).listFiles();
        if (files == null) {
            throw new IOException("无权查看此文件夹");
        }
        Arrays.sort(files);
        ArrayList<FileItem> items = new ArrayList<>();
        for (File f : files) {
            if ((!folders || f.isDirectory()) && (AppState.AppSettings.showHidden || !f.isHidden())) {
                items.add(FileOps.item(f));
            }
        }
        return items;
    }

    /** Shows the message panel with the icon and text, or hides it. */
    public void showState(int icon, String text, boolean shown) {
        loadingView.setVisibility(shown ? View.VISIBLE : View.GONE);
        ((ImageView) findViewById(R.id.empty_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.netpc_text)).setText(text);
    }
}
