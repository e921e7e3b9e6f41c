package o4;

/** The installed version and the latest one the update server offers, with its package's address. */
public final class VersionInfo {
    public String versionName;
    public long versionCode;
    public String latestVersionName;
    public long latestVersionCode;
    public String description = "";
    /** Address of the latest package on the update server. */
    public String url;
}
