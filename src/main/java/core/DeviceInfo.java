package core;

import android.os.Environment;

import java.io.File;

/** What the device offers: its internal storage and privileged commands. */
public final class DeviceInfo {
    /** adb or root can run privileged commands; set once a shell to either is open. */
    public boolean available;

    /** The internal storage root, e.g. /storage/emulated/0; "" when it cannot be read. */
    public String getStoragePath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canRead() ? dir.getPath() : "";
    }

    /** Whether an `su` command is on the PATH. */
    public boolean hasRoot() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(":")) {
            if (new File(dir, "su").canExecute()) {
                return true;
            }
        }
        return false;
    }
}
