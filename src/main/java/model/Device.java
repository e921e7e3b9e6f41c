package model;

/** An entry of a remote folder listing (SMB, FTP, WebDAV …). */
public final class Device {
    public String name;
    /** Full path on the remote side, "" for the root. */
    public String path = "";
    public boolean directory;
    /** Modification date as shown. */
    public String date;
    public long size;
    /** Size as shown. */
    public String sizeText;
    /** Set to stop a transfer of this entry. */
    public volatile boolean cancelled;
}
