package app.dialog;

import java.io.File;

/** Told by the name dialog of the file or folder it created or renamed. */
public interface NameCallback {
    void onNamed(File file);
}
