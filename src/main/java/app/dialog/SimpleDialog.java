/*
 * Dialog that only shows a fixed layout, with no behaviour of its own.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

public final class SimpleDialog extends BaseDialog2 {
    public SimpleDialog(Activity activity, Context context) {
        super(activity, context);
        this.setContentView(2131492929);
    }
}
