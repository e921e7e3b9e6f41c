package app.core;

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
        // Each volume's app folder is <root>/Android/data/<package>/files.
        for (File dir : App.instance.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getPath();
            int i = path.indexOf("/Android/");
            String root = i > 0 ? path.substring(0, i) : path;
            if (!storageDirs.isEmpty()) {
                usbPaths.add(root);
            }
            storageDirs.add(root);
        }
    }
}
