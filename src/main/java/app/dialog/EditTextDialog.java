/*
 * A simple text-entry dialog: onCreate looks up a title, an input field and a confirm button,
 * gives the button a click handler, and uses kind 1 of DialogKeyListener so down moves from the
 * field to the button when the caret is at the end.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.DialogClickHandler;

public final class EditTextDialog extends BaseDialog2 {

    public TextView titleView;

    public TextView confirmButton;
    public EditText inputField;

    public TextHelper helper;

    public EditTextDialog(Activity activity, Context context) {
        super(activity, context, 2131492940, 0);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These fields stay null until onCreate runs, so callers must let the dialog be created
        // before reading or setting them.
        this.titleView = (TextView) findViewById(2131297192);
        this.inputField = (EditText) findViewById(2131297007);
        this.confirmButton = (TextView) findViewById(2131296998);

        this.confirmButton.setOnClickListener(new DialogClickHandler(7, this));
        this.inputField.setOnKeyListener(new DialogKeyListener(1, this));
    }

}
