package ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import app.adapters.FileItem;
import app.adapters.UploadTaskAdapter;
import app.dialog.BaseDialog2;
import app.model.DownloadProgress;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.UploadTask;

/** The downloads started together: one model.UploadTask row each under the 任务 header, kept up to date. */
public final class TaskDialog extends BaseDialog2 {
    public final UploadTaskAdapter adapter = new UploadTaskAdapter();

    public TaskDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_login_user, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_login_title)).setText("下载");
        TvRecyclerView list = findViewById(R.id.tv_list_view);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new ConcatAdapter(new HeaderRow(0), adapter));
    }

    /** Adds the row of a download of name (size bytes) into the folder dir. */
    public UploadTask add(String name, long size, String dir) {
        UploadTask t = new UploadTask();
        t.type = 2;
        t.file = new FileItem(name, size, dir + "/" + name, true);
        t.target = new FileItem(null, 0, dir, true);
        t.state = "下载中 0%";
        adapter.add(t);
        return t;
    }

    /**
     * Runs job on the io pool as the row t: 下载中 with the DownloadProgress it emits, then 下载完成
     * and done, or 下载失败 with the error under it.
     */
    public void run(UploadTask t, ObservableOnSubscribe<Object> job, Runnable done) {
        Observable.create(e -> {
            job.subscribe(e);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                p -> show(t, "下载中 " + ((DownloadProgress) p).percent + "%   " + ((DownloadProgress) p).progressText, ""),
                e -> show(t, "下载失败", "" + e.getMessage()),
                () -> {
                    show(t, "下载完成", "");
                    done.run();
                });
    }

    public void show(UploadTask t, String state, String error) {
        t.state = state;
        t.error = error;
        adapter.notifyItemChanged(adapter.items.indexOf(t));
    }
}
