/*
 * For kind 19, draws an apk file's icon into a PNG in the app's cache directory, reusing one
 * already there. The PNG's path, or null when none could be made, is posted to TaskHandle.deliver
 * on the main thread. Deliver kind 27 then loads the image or shows the default.
 */
package androidx.recyclerview.widget;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.TaskHandle;

import com.yunpan.appmanage.base.App;

import java.io.File;

import app.adapters.AppInfo;
import y4.Tools;

/** Background jobs picked by kind: 19 draws an apk file's icon into a cached PNG. */
public final class ApkIconJob implements Runnable {
    public final TaskHandle task;
    public final int kind;
    public final Object arg;

    public ApkIconJob(TaskHandle task, int kind, Object arg) {
        this.task = task;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19 -> {
                File apk = (File) arg;
                // The cache name joins the file name and byte length, e.g. "a.apk" of 1024 bytes
                // gives "a.apk_1024.png". The same name and size reuse the PNG, while a different
                // size makes a new one.
                File png = new File(App.instance.getCacheDir(), apk.getName() + "_" + apk.length() + ".png");
                if (!png.exists()) {
                    try {
                        PackageManager pm = App.instance.getPackageManager();
                        // The archive is parsed without installing it; the result is null when the
                        // file cannot be parsed.
                        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
                        if (info != null && info.applicationInfo != null) {
                            // An uninstalled archive's application info is given its own path, so
                            // loadIcon can read the icon from the apk's resources.
                            info.applicationInfo.sourceDir = apk.getPath();
                            info.applicationInfo.publicSourceDir = apk.getPath();
                            AppInfo.saveBitmap(Tools.drawableToBitmap(info.applicationInfo.loadIcon(pm)), png);
                        }
                    } catch (Exception e) {
                        // an unreadable apk keeps the default icon
                    }
                }
                // The path is null when no PNG exists, e.g. after a parse failure or a failed
                // save.
                String result = png.exists() ? png.getPath() : null;
                // deliver runs on the main thread because it updates the row's image view.
                new Handler(Looper.getMainLooper()).post(() -> task.deliver(result));
            }
            default -> { }
        }
    }
}
