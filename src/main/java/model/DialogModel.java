package model;

import java.util.ArrayList;

/** Files to copy or move from one folder to another (folder paths without a trailing '/'). */
public final class DialogModel {
    public final ArrayList files;
    public final Object sourceDir;
    public final String targetDir;

    public DialogModel(ArrayList files, String sourceDir, String targetDir) {
        this.files = files;
        this.sourceDir = sourceDir;
        this.targetDir = targetDir;
    }
}
