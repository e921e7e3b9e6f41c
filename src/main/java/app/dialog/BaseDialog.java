/*
 * Base for dialogs that open over the whole screen and dim the host activity while they are
 * visible. The constructor inflates the given layout, keeps its content_view and sizes the window
 * to match its parent. show() lowers the alpha and dim of the activity window and keeps those
 * attributes in lp. dismiss() sets both back to 1.0 through the same object, so with useDim set,
 * dismiss() relies on show() having run first.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.R;
import app.core.AppState;
import util.DeviceState;

public abstract class BaseDialog extends Dialog {
    public final Activity activity;
    public final View contentView;
    public final Context context;
    public WindowManager.LayoutParams lp;
    public boolean useDim = true;
    public final int gravity = Gravity.CENTER;

    public BaseDialog(Activity activity, Context context, int i) {
        super(context, R.style.MyDialog);
        setContentView(i);
        this.contentView = findViewById(R.id.content_view);
        this.activity = activity;
        this.context = context;
        this.useDim = true;
        applyWindowSize(false);
    }

    /** Fits the window to the content view when {@code z} is set, otherwise fills the screen. */
    public final void applyWindowSize(boolean z) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (z) {
            View view = this.contentView;
            // A width of 0 means the content has not been laid out yet, so the window keeps its
            // current size. The height is capped by windowHeight: content 900 high with a
            // windowHeight of 720 gives 720.
            if (view.getWidth() != 0) {
                attributes.width = view.getWidth();
                attributes.height = Math.min(view.getHeight(), AppState.AppSettings.windowHeight);
            }
        } else {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        attributes.gravity = this.gravity;
        getWindow().setAttributes(attributes);
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        if (this.useDim) {
            WindowManager.LayoutParams layoutParams = this.lp;
            layoutParams.alpha = 1.0f;
            layoutParams.dimAmount = 1.0f;
            this.activity.getWindow().setAttributes(this.lp);
        }
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void show() {
        // Because the runnable is posted, it runs on a later main-thread pass, after this call
        // returns.
        this.contentView.post(new androidx.activity.WindowFitRunnable(12, this));
        if (this.useDim) {
            Activity activity = this.activity;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            this.lp = attributes;
            attributes.alpha = 0.5f;
            attributes.dimAmount = 0.3f;
            activity.getWindow().setAttributes(this.lp);
        }
        // With barMode 0, the bar mode is applied to this dialog's window before the dialog is
        // shown.
        if (AppState.AppSettings.barMode == 0) {
            DeviceState.applyBarMode(getWindow(), this.context, 0, true);
        }
        super.show();
    }
}
