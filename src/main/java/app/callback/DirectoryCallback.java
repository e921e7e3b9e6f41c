/*
 * Turns a peer's directory-listing reply, a JSON array of entries with name, size, dir and time,
 * into FileItem rows for the dialog's adapter. A failed call, a non-success status or bad JSON all
 * end in onFailure, which hides the progress bar and shows a toast.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapters.FileItem;
import app.dialog.RemoteFileDialog;
import app.util.ToastHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Fills RemoteFileDialog with the peer's listing of path (folders first), or tells why it failed. */
public final class DirectoryCallback implements Callback {
    public final RemoteFileDialog dialog;
    public final String path;

    public DirectoryCallback(RemoteFileDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call ends without a toast, and the progress bar is left as it is.
        if (call != null && call.isCanceled()) return;
        // OkHttp's enqueue callbacks run off the main thread, so the changes to the views are
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.progressBar.setVisibility(View.GONE);
            ToastHelper.show("获取目录失败：" + e.getMessage());
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        List<Object> items = new ArrayList<>();
        try (Response res = response) {
            // A non-2xx reply becomes an IOException with the status code and body, and the catch
            // below handles it.
            if (!res.isSuccessful()) throw new IOException(res.code() + " " + res.body().string());
            JSONArray a = new JSONArray(res.body().string());
            // Two passes put folders first, in server order, then the files. [a.txt, B, c] gives
            // B, c, a.txt.
            for (int dirs = 1; dirs >= 0; dirs--) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    if (o.getBoolean("dir") != (dirs == 1)) continue;
                    // The name is appended straight to path, so path must end with '/'. "/sdcard/"
                    // plus "x" gives "/sdcard/x".
                    FileItem f = new FileItem(o.getString("name"), o.getLong("size"), path + o.getString("name"), true);
                    f.directory = dirs == 1;
                    f.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.getLong("time")));
                    items.add(f);
                }
            }
        } catch (Exception e) {
            // A missing key or malformed JSON is also reported through onFailure. Rows built so
            // far are discarded.
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e.getMessage()));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.progressBar.setVisibility(View.GONE);
            dialog.adapter.setStateViewEnable(true);
            dialog.adapter.submitList(items);
        });
    }
}
