package app.model;

import app.adapters.ConnectionConfig;
import model.Device;

/** Told which remote folder was chosen in FileManageDialog. */
public interface ConnectionCallback {
    void onSelected(ConnectionConfig config, Device folder);
}
