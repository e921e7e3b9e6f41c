package app.dialog;

/** Told when the WebDAV account of the input dialog connected. */
public interface WebDavCallback {
    void onConnected();
}
