package app.adapters;

/** A power action: its title and the command it runs, shown as its description. */
public final class RebootItem {
    public final String title;
    public final String description;

    public RebootItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
