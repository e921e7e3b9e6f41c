package app.adapters;

/** A titled row of a single-choice list. */
public final class SelectableItem {
    public String title;
    public boolean selected;
}
