package app.adapters;

/** A row of the batch list: the app and its state text. */
public final class ThumbnailItem {
    public final AppInfo entry;
    public String total;

    public ThumbnailItem(AppInfo entry, String total) {
        this.entry = entry;
        this.total = total;
    }
}
