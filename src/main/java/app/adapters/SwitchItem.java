/*
 * Pairs a fixed title with an on/off flag that row clicks flip in place.
 */
package app.adapters;

/** A titled on/off setting. */
public final class SwitchItem {
    public final String title;
    public boolean checked;

    public SwitchItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
}
