package app.adapters;

/** An app with a count text beside it. */
public final class ThumbnailItem {
    public AppInfo entry;
    public String total;
}
