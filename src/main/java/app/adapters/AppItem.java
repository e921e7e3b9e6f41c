package app.adapters;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** An app that can open something or be chosen: its icon, title and component, or its ResolveInfo. */
public final class AppItem {
    public Drawable icon;
    public String title;
    public String packageName;
    public String activityName;
    public ResolveInfo info;
    public boolean selected;

    public AppItem(Drawable icon, String title, String packageName, String activityName) {
        this.icon = icon;
        this.title = title;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
