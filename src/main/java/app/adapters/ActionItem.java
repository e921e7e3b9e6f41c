package app.adapters;

/** A titled entry of a menu or tool list. */
public final class ActionItem {
    public String title;
    public boolean visible;
    public boolean selected;

    public ActionItem(String title, boolean visible) {
        this.title = title;
        this.visible = visible;
    }

    public ActionItem(String title, boolean visible, boolean selected) {
        this(title, visible);
        this.selected = selected;
    }
}
