package app.dialog;

/** Told by the compress dialog what to pack into which archive. */
public interface CompressCallback {
    void onCompress(String sourcePath, String archivePath, String level, String password);
}
