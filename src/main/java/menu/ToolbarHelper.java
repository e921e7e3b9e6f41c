package menu;

import app.adapters.ActionItem;
import app.adapters.OperationAdapter;

/** Adds an entry to an action menu. */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    /** Adds an entry titled title; selected marks it as the current one. */
    public static void addButton(String title, boolean selected, OperationAdapter adapter) {
        adapter.add(new ActionItem(title, selected));
    }
}
