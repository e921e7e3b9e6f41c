package app.dialog;

/** Told by the new-item chooser what to create: 0 a file, 1 a folder. */
public interface CreateCallback {
    void onCreateChosen(int mode);
}
