package core;

import android.os.Environment;

import java.io.File;

/** What the device offers: its internal storage and privileged commands. */
public final class DeviceInfo {
    /** adb or root can run privileged commands; set once a shell to either is open. */
    public boolean available;
    /** `su` gave a root shell; set by the shell helper that asked for it. */
    public boolean root;

    /** The internal storage root, e.g. /storage/emulated/0; "" when it cannot be read. */
    public String getStoragePath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canRead() ? dir.getPath() : "";
    }

    public boolean hasRoot() {
        return root;
    }
}
