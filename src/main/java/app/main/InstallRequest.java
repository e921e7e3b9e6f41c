package app.main;

/** What to do with a finished download: install it (installAfterDownload) or open it, for owner. */
public final class InstallRequest {
    public final Object owner;
    public final boolean installAfterDownload;

    public InstallRequest(Object owner, boolean installAfterDownload) {
        this.owner = owner;
        this.installAfterDownload = installAfterDownload;
    }
}
