package app.adapters;

/**
 * A titled entry of a menu or tool list. visible shows the row's marker (in the app menu: the
 * action needs root that the device lacks).
 */
public final class ActionItem {
    public String title;
    public boolean selected;
    public boolean visible;

    public ActionItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public ActionItem(String title, boolean selected, boolean visible) {
        this(title, selected);
        this.visible = visible;
    }
}
