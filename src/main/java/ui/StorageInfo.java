/*
 * Gathers the connection callbacks of one network storage into a single action. onConnected,
 * reached directly or through onLoggedIn, opens a FileManageDialog on the storage. It seeds the
 * dialog's path bar with a root entry named after the connection label, shows the dialog and loads
 * its list.
 */
package ui;

import android.app.Activity;

import app.adapters.ConnectionConfig;
import app.dialog.EntryCallback;
import app.dialog.FileManageDialog;
import app.dialog.SettingsListener;
import app.dialog.SmbDialogCallback;
import app.dialog.WebDavCallback;
import model.Device;

/** A network storage chosen in NetworkStorageDialog: once its form connects, its folders open. */
public final class StorageInfo implements SettingsListener, SmbDialogCallback, WebDavCallback, EntryCallback {
    public final Activity activity;
    public final ConnectionConfig config;

    public StorageInfo(Activity activity, ConnectionConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onConnected() {
        FileManageDialog dialog = new FileManageDialog(activity, activity);
        dialog.item = config;
        // The root keeps Device's default path "", which marks the remote root.
        Device root = new Device();
        root.name = config.label;
        root.directory = true;
        dialog.pathAdapter.add(root);
        dialog.show();
        dialog.refreshList();
    }

    @Override
    public void onLoggedIn() {
        onConnected();
    }
}
