package app.model;

/** Told by the file-type, filter and path dialogs about a choice made in them. */
public interface FileTypeCallback {
}
