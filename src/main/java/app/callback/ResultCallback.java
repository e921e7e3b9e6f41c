package app.callback;

/** Told when the user cancels a running job. */
public interface ResultCallback {
    void onCancel();
}
