package androidx.emoji2.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import androidx.fragment.app.w_2;

import com.yunpan.appmanage.base.App;

/** Background jobs picked by kind: 7 reads a media file's picture (embedded art, else a frame). */
public final class o_2 implements Runnable {
    public final w_2 task;
    public final App app;
    public final String path;
    public final int kind;

    public o_2(w_2 task, App app, String path, int kind) {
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
                    picture = art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : retriever.getFrameAtTime();
                } catch (Exception e) {
                    // no picture: the row keeps its type icon
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // already released
                    }
                }
                Bitmap result = picture;
                new Handler(app.getMainLooper()).post(() -> task.deliver(result));
            }
            default -> { }
        }
    }
}
