package app.task;

import java.util.List;
import java.util.concurrent.Callable;

import app.adapters.ConnectionConfig;
import app.net.Storage;
import model.Device;

/**
 * Lists a remote folder (null: the connection's root). Codes: 4 蓝奏云, 5 123网盘, 9 SMB, 7 FTP,
 * 8 FTPS, 10 WebDAV; the connection's type picks the client.
 */
public final class LoadTask implements Callable<List<Device>> {
    public final ConnectionConfig config;
    public final Device folder;
    public final int code;

    public LoadTask(ConnectionConfig config, Device folder, int code) {
        this.config = config;
        this.folder = folder;
        this.code = code;
    }

    @Override
    public List<Device> call() throws Exception {
        return Storage.list(config, folder == null ? "" : folder.path);
    }
}
