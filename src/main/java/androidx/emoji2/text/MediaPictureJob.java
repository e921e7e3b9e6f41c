/*
 * Reads a media file's picture on a worker thread and hands it to a TaskHandle on the main thread.
 * For kind 7, embedded artwork is decoded when the file has any; otherwise a frame from the video
 * is taken. Any failure leaves the picture null, and TaskHandle.deliver receives that null as
 * well.
 */
package androidx.emoji2.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import androidx.fragment.app.TaskHandle;

import com.yunpan.appmanage.base.App;

/** Background jobs picked by kind: 7 reads a media file's picture (embedded art, else a frame). */
public final class MediaPictureJob implements Runnable {
    public final TaskHandle task;
    public final App app;
    public final String path;
    public final int kind;

    public MediaPictureJob(TaskHandle task, App app, String path, int kind) {
        this.task = task;
        this.app = app;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7 -> {
                Bitmap picture = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    byte[] art = retriever.getEmbeddedPicture();
                    // decodeByteArray gives null for bytes it cannot decode; in that case no frame
                    // is tried.
                    picture = art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : retriever.getFrameAtTime();
                } catch (Exception e) {
                    // no picture: the row keeps its type icon
                } finally {
                    try {
                        // Release sits in finally so the retriever is freed even when
                        // setDataSource or decoding throws.
                        retriever.release();
                    } catch (Exception e) {
                        // already released
                    }
                }
                // The result is copied into a local that is never reassigned, because the lambda
                // below cannot capture picture, which is reassigned.
                Bitmap result = picture;
                // The Handler on the app's main looper makes deliver run on the UI thread, where
                // it touches views.
                new Handler(app.getMainLooper()).post(() -> task.deliver(result));
            }
            default -> { }
        }
    }
}
