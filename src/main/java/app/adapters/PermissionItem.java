package app.adapters;

/** A permission of an app: its texts, whether it is granted and whether it can be changed. */
public final class PermissionItem {
    public String name;
    public String description;
    public String grantCount;
    public String level;
    public String stateText = "";
    public boolean granted;
    public boolean adjustable;
}
