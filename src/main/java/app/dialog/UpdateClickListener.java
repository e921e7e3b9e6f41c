/*
 * Handles the version dialog's close and update buttons. The update path sets the dialog's busy
 * flag, shows its progress views and streams the package into the app cache as update.apk on an IO
 * thread. Progress and completion go to a ToolCallback on the main thread.
 */
package app.dialog;

import android.view.View;

import com.yunpan.appmanage.ui.ToolCallback;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.net.Storage;
import io.reactivex.Observable;

/**
 * VersionDialog's buttons: kind 0 closes it; kind 1 downloads the latest package with its
 * progress shown and hands it to the installer (ToolCallback kind 8), once at a time.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final VersionDialog dialog;
    public final int kind;

    public UpdateClickListener(VersionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> dialog.dismiss();
            default -> {
                // Repeated taps while a download is under way do nothing.
                if (dialog.busy) {
                    return;
                }
                dialog.busy = true;
                dialog.progressText.setVisibility(View.VISIBLE);
                dialog.progressView.setVisibility(View.VISIBLE);
                File file = new File(dialog.context.getCacheDir(), "update.apk");
                Observable.create(emitter -> {
                    // Storage.get reports DownloadProgress items through the emitter; completion
                    // follows only if it returns without throwing.
                    Storage.get(dialog.versionInfo.url, file, emitter);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToolCallback(8, dialog, file));
            }
        }
    }
}
