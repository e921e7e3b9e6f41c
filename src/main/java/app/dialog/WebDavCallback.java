package app.dialog;

/** The WebDAV form's connection test succeeded. */
public interface WebDavCallback {
    void onConnected();
}
