package app.adapters;

/**
 * A network-storage entry: its type (0 本地, 1 蓝奏云, 2 123网盘, 3 SMB, 4 FTP, 5 FTPS, 6 SFTP,
 * 7 WebDAV), its label and the connection's settings.
 */
public final class ConnectionConfig {
    public final int type;
    public int port;
    public final String label;
    public String host;
    public String username;
    public String password;
    public String url;
    public String domain;
    public String folder;
    public String encoding;
    public String firstValue;
    public String secondValue;
    public boolean tls;
    public boolean ssl;

    public ConnectionConfig(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public ConnectionConfig(int type, int port, String label) {
        this(type, label);
        this.port = port;
    }
}
