package app.core;

import android.os.Environment;

import com.yunpan.appmanage.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Holds the settings and the program's runtime data, reached from everywhere. */
public final class AppState {
    public static final Settings AppSettings = new Settings();
    /** The same object as {@link #AppSettings}. */
    public static final Settings config = AppSettings;
    /** The same object as {@link #AppSettings}. */
    public static final Settings settings = AppSettings;
    public static final AppState instance = new AppState();

    /** Roots of the mounted storage volumes, the primary first. */
    public final ArrayList<String> storageDirs = new ArrayList<>();
    /** Roots of the other volumes (USB drives). */
    public final List<String> usbPaths = new ArrayList<>();
    /** The installed apps (app.adapters.AppInfo) as last listed. */
    public final List appList = new ArrayList();
    /** The folders offered by the path list. */
    public final List folderList = new ArrayList();

    public AppState() {
        storageDirs.add(Environment.getExternalStorageDirectory().getPath());
        // The other volumes' app folders are <root>/Android/data/<package>/files.
        File[] dirs = App.instance.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getPath();
                String root = path.contains("/Android/") ? path.substring(0, path.indexOf("/Android/")) : path;
                storageDirs.add(root);
                usbPaths.add(root);
            }
        }
    }
}
