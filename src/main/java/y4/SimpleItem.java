package y4;

/** A title with a value. */
public final class SimpleItem {
    public String title;
    public String value;
}
