package app.adapters;

/** A titled option with a value, checked when chosen. */
public final class OptionItem {
    public String title;
    public String value;
    public boolean checked;

    public OptionItem(String title, String value, boolean checked) {
        this.title = title;
        this.value = value;
        this.checked = checked;
    }
}
