package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import recycler.ItemAdapter;

/**
 * The local folder chooser that ActionCallback kind 1 fills: only the members that callback uses
 * (its screen belongs to the file manager).
 */
public abstract class FileBrowseDialog extends BaseDialog2 {
    public View loadingView;
    public ItemAdapter adapter;

    public FileBrowseDialog(Activity activity, Context context, int layout) {
        super(activity, context, layout, 0);
    }

    /** Shows the message panel with the icon and text, or hides it. */
    public abstract void showState(int icon, String text, boolean shown);
}
