package androidx.fragment.app;

import android.graphics.Bitmap;

import app.adapters.DialogCallback;
import app.adapters.ThumbnailLoader;
import util.DeviceState;

/**
 * A background job's hand-off, picked by kind: 27 an apk icon (H is a ThumbnailLoader), 29 a
 * media thumbnail (H is a DialogCallback). Also the archive-extension test.
 */
public final class w_2 {
    public final int kind;
    public Object H;

    public w_2(int kind) {
        this.kind = kind;
    }

    /** Whether an extension such as ".zip" is an archive's, by the archive list of the settings. */
    public static boolean E(String ext) {
        return DeviceState.isArchive(ext);
    }

    /**
     * Runs on the main thread with the job's result, null when there is none. A row whose icon view
     * was bound again since the job began (its tag is no longer this job) keeps what it shows.
     */
    public void deliver(Object result) {
        switch (kind) {
            case 27 -> {
                ThumbnailLoader loader = (ThumbnailLoader) H;
                if (loader.imageView.getTag() != this) {
                    return;
                }
                if (result == null) {
                    loader.showDefaultImage();
                } else {
                    loader.loadFromPath((String) result);
                }
            }
            case 29 -> {
                if (((DialogCallback) H).icon.getTag() == this) {
                    ((DialogCallback) H).show((Bitmap) result);
                }
            }
            default -> { }
        }
    }
}
