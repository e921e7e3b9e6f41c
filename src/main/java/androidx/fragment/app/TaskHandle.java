package androidx.fragment.app;

import android.graphics.Bitmap;

import app.adapters.DialogCallback;
import app.adapters.ThumbnailLoader;
import util.DeviceState;

/**
 * A background job's hand-off, picked by kind: 27 an apk icon (target is a ThumbnailLoader), 29 a
 * media thumbnail (target is a DialogCallback). Also the archive-extension test.
 */
public final class TaskHandle {
    public final int kind;
    public Object target;

    public TaskHandle(int kind) {
        this.kind = kind;
    }

    /** Whether an extension such as ".zip" is an archive's, by the archive list of the settings. */
    public static boolean isArchive(String ext) {
        return DeviceState.isArchive(ext);
    }

    /**
     * Runs on the main thread with the job's result, null when there is none. A row whose icon view
     * was bound again since the job began (its tag is no longer this job) keeps what it shows.
     */
    public void deliver(Object result) {
        switch (kind) {
            case 27 -> {
                ThumbnailLoader loader = (ThumbnailLoader) target;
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
                if (((DialogCallback) target).icon.getTag() == this) {
                    ((DialogCallback) target).show((Bitmap) result);
                }
            }
            default -> { }
        }
    }
}
