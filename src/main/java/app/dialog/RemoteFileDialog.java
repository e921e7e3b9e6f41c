package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapters.FileThumbnailAdapter;
import app.callback.DirectoryCallback;
import app.core.AppState;
import app.net.Storage;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.yunpan.appmanage.R;

import java.util.ArrayList;

import okhttp3.Call;

public final class RemoteFileDialog extends BaseDialog {
    public TextView backButton;

    public FileThumbnailAdapter adapter;
    public final String host;
    /**
     * Kept for the click listeners; this class never calls it.
     */
    public final androidx.fragment.app.TaskHandle listener;

    public ProgressBar progressBar;

    public TextView pathView;
    public RemoteFileDialog(Activity activity, Context context, String host, androidx.fragment.app.TaskHandle listener) {
        super(activity, context, 2131492964);
        this.host = host;
        this.listener = listener;
    }

    /**
     * Needs `onCreate` to have run first, since it uses the views set up there.
     */
    public final void loadDirectory(String path) {
        // Focus moves to the back button because the grid is being emptied and its items lose
        // focus.
        backButton.requestFocus();
        progressBar.setVisibility(View.VISIBLE);
        // The empty-state view is turned off while loading, so the cleared list is not reported as
        // empty.
        adapter.setStateViewEnable(false);
        adapter.submitList(new ArrayList<>());
        pathView.setText("内部存储/" + path);
        Log.e("远程获取目录", "http://" + host + ":" + AppState.AppSettings.peerPort + "/file/" + path);

        // cancel requests of this dialog that are still queued or running
        okhttp3.OkHttpClient client = Storage.http;
        for (Call call : client.dispatcher().queuedCalls()) {
            // Only calls tagged with this dialog are cancelled; requests from other screens on the
            // shared client keep running.
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }

        okhttp3.Request.Builder request;
        // `url()` throws IllegalArgumentException when the host or path does not form a valid HTTP
        // URL.
        try {
            request = new okhttp3.Request.Builder().url("http://" + host + ":" + AppState.AppSettings.peerPort + "/file/" + path);
        } catch (IllegalArgumentException e) {
            // A bad address fails like a failed call.
            new DirectoryCallback(this, path).onFailure(null, new java.io.IOException(e.getMessage()));
            return;
        }
        // The tag is what the cancel loops above match on the next load.
        request.tag(this);
        request.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36 Edg/118.0.2088.76");
        client.newCall(request.build()).enqueue(new DirectoryCallback(this, path));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = this.findViewById(R.id.progress_bar);
        pathView = this.findViewById(R.id.dir_path_view);
        backButton = this.findViewById(R.id.ok_button);
        backButton.setOnClickListener(new RemoteFileClickListener(this, 0));
        this.findViewById(R.id.cancel_button).setOnClickListener(new RemoteFileClickListener(this, 1));
        this.findViewById(R.id.confirm_button).setOnClickListener(new RemoteFileClickListener(this, 2));
        TvRecyclerView recyclerView = this.findViewById(R.id.dialog_recycler_view);
        // Four columns per row.
        recyclerView.setLayoutManager(new V7GridLayoutManager(this.context, 4));
        recyclerView.setFocusableInTouchMode(true);
        adapter = new FileThumbnailAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setStateView(new app.adapters.BlankItemHolder(recyclerView).itemView);
        recyclerView.setOnItemListener(new GridItemListener());
        adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(19, this));
        // The first load asks for the root, so the path reads "内部存储/".
        this.loadDirectory("");
    }
}
