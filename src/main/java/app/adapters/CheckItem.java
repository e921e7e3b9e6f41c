package app.adapters;

/** A labelled choice of a single-choice list. */
public final class CheckItem {
    public final String label;
    public boolean checked;

    public CheckItem(String label) {
        this.label = label;
    }
}
