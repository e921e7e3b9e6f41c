/*
 * Builds the confirmation dialogs, in two forms recorded in `mode`. Mode 0 holds a `PathInfo` and
 * wires OK and cancel in `onCreate`, with OK focused. Mode 1 is a message dialog: its constructor
 * fills title, hint and button texts, hides the buttons whose text is empty, and wires them at
 * once. Both forms use listeners whose second argument is 0 for OK and 1 for cancel.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.handler.DialogHandler;
import app.main.PathInfo;

import com.yunpan.appmanage.R;

public final class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Activity activity, Context context, PathInfo pathInfo) {
        super(activity, context, 2131492953);
        this.mode = 0;
        this.callback = pathInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode-1 early return must come after `super.onCreate`, so the base setup runs for
        // both forms.
        super.onCreate(savedInstanceState);
        // the message variant wires its buttons in the constructor
        if (this.mode != 0) {
            return;
        }
        final TextView okButton = (TextView) this.findViewById(R.id.ok_button);
        // OK takes focus first, so a remote or D-pad press confirms by default.
        okButton.requestFocus();

        okButton.setOnClickListener(new ConfirmClickListener(this, 0));
        ((TextView) this.findViewById(R.id.cancel_button)).setOnClickListener(new ConfirmClickListener(this, 1));
    }

    /**
     * Holds a `PathInfo` in mode 0 and a `ConfirmCallback` in mode 1.
     */
    public final Object callback;

    /**
     * 0 for the path form and 1 for the message form; `onCreate` checks it.
     */
    public final int mode;

    public ConfirmDialog(Activity activity, Context context, String title, String hintText, String confirmText, String cancelText, ConfirmCallback callback) {
        super(activity, context, 2131492960);
        this.mode = 1;
        new DialogHandler(this, Looper.getMainLooper(), 8);
        this.callback = callback;
        final TextView messageView = (TextView) this.findViewById(R.id.dialog_message_view);
        messageView.setText(title);
        // A null or empty hint leaves the hint view hidden.
        if (hintText != null && !hintText.isEmpty()) {
            final TextView hintView = (TextView) this.findViewById(R.id.dialog_hint_view);
            hintView.setText(hintText);
            hintView.setVisibility(View.VISIBLE);
        }

        // `confirmText` is not null-checked, so it must be non-null; an empty one hides the OK
        // button.
        if (!confirmText.isEmpty()) {
            final TextView okText = (TextView) findViewById(R.id.ok_text_view);
            okText.setText(confirmText);
        } else {
            findViewById(R.id.ok_button).setVisibility(View.GONE);
        }

        // A null or empty cancel text hides the cancel button.
        if (cancelText != null && !cancelText.isEmpty()) {
            final TextView cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
            cancelTextView.setText(cancelText);
        } else {
            findViewById(R.id.cancel_button).setVisibility(View.GONE);
        }

        findViewById(R.id.ok_button).setOnClickListener(new MessageClickListener(this, 0));
        findViewById(R.id.cancel_button).setOnClickListener(new MessageClickListener(this, 1));
    }
}
