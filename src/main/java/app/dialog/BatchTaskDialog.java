/*
 * Progress dialog for a batch task over a list of FileItem entries. The entries are shown in a
 * vertical TvRecyclerView, and each time the dialog is shown a background thread is started with
 * this dialog. Plain dismiss calls do nothing; only dismissNow, which the cancel view calls,
 * closes it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import app.adapters.FileInfoAdapter;
import app.adapters.FileItem;

import app.handler.DialogHandler;
import listener.ListenerAdapter;

public final class BatchTaskDialog extends BaseDialog {

    /**
     * The caller's list is kept by reference, so the path reset in onCreate also changes the
     * caller's items.
     */
    public final ArrayList<FileItem> items;
    public final ListenerAdapter listener;

    public final String title;
    public final String path;
    /**
     * Created with the main looper when the dialog is constructed, before onCreate runs.
     */
    public final DialogHandler handler = new DialogHandler(this, Looper.getMainLooper(), 6);
    public TvRecyclerView recyclerView;
    public FileInfoAdapter adapter;

    public ProgressBar progressBar;
    public TextView cancelView;

    public BatchTaskDialog(Activity activity, Context context, String action, ArrayList<FileItem> items, ListenerAdapter listener) {
        super(activity, context, R.layout.dialog_combine);
        this.listener = listener;
        this.title = "批量任务";
        // path holds the constructor's action argument, while title is fixed.
        this.path = action;
        this.items = items;
    }

    // The dialog is only closed through dismissNow
    @Override
    public final void dismiss() {}

    /**
     * Static so that code holding the dialog can close it. It goes around the empty dismiss
     * override through superDismiss.
     */
    public static void dismissNow(BatchTaskDialog dialog) {
        dialog.superDismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_original_path)).setText(this.title);
        this.progressBar = (ProgressBar) findViewById(R.id.noteName);
        this.cancelView = (TextView) findViewById(R.id.b_cancel);
        this.cancelView.setOnClickListener(view -> dismissNow(this));
        // Each item's path is set to an empty string before the list is bound, so the rows start
        // without a path.
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).path = "";
        }
        this.recyclerView = (TvRecyclerView) findViewById(R.id.tv_list_view);
        this.adapter = new FileInfoAdapter();
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.adapter.setItems(this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setOnItemListener(new ItemListener());
    }

    @Override
    public final void show() {
        super.show();
        // Started after super.show(), and the first show runs onCreate, so the views exist when
        // the thread begins.
        new Thread(new androidx.activity.DialogWork(18, this)).start();
    }

    /**
     * Private bridge to the base dismiss, needed because the static dismissNow cannot call super.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
