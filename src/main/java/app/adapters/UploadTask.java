package app.adapters;

/** An upload in progress: the file's name and its progress. */
public final class UploadTask {
    public String fileName;
    public int progress;
}
