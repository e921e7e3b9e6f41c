package app.dialog;

/** Told by the overwrite dialog whether to go on (with the files' status set) or to stop. */
public interface OverwriteCallback {
    void onConfirm();

    void onCancel();
}
