package app.dialog;

/** The SMB form's connection test succeeded. */
public interface SmbDialogCallback {
    void onConnected();
}
