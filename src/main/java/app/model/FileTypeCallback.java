package app.model;

import java.util.List;

/** Told by the file-type, filter and path dialogs about a choice made in them. */
public interface FileTypeCallback {
    /** A saved folder was picked (path list). */
    void onFolderChosen(String path);

    /** A filter found these files (app.adapters.FileItem); title names the filter. */
    void onFiltered(String title, List results);

    /** A display switch of the file list changed. */
    void onFileTypesChanged();
}
