package app.adapters;

/** A two-line row with an optional note. */
public final class InfoItem {
    public String title;
    public String subtitle;
    public String note = "";
}
