package app.dialog;

/** An FTP/FTPS form's connection test succeeded. */
public interface SettingsListener {
    void onConnected();
}
