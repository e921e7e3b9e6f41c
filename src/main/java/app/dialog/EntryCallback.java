package app.dialog;

/** The cloud-disk sign-in succeeded. */
public interface EntryCallback {
    void onLoggedIn();
}
