/*
 * Shows a two-field form filled from a ConnectionConfig's firstValue and secondValue, plus a
 * confirm button. Key events from the two fields and the button go to IndexKeyListener with
 * positions 0, 1 and 2. A confirm click goes to a DialogClickHandler that is given this dialog.
 * The hint line is hidden when hintText is null or empty.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.yunpan.appmanage.R;

import app.adapters.ConnectionConfig;

public final class EditEntryDialog extends BaseDialog {
    public final EntryCallback callback;
    public TextView confirmButton;
    /**
     * Only its firstValue and secondValue are read here, to prefill the two fields.
     */
    public final ConnectionConfig entry;
    public EditText firstInput;
    public final String hintText;
    public TextView hintView;
    public EditText secondInput;

    public EditEntryDialog(Activity activity, Context context, ConnectionConfig config, EntryCallback entryCallback) {
        super(activity, context, R.layout.dialog_edit_server_entry);
        this.callback = entryCallback;
        this.entry = config;
        this.hintText = "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hintView = (TextView) findViewById(R.id.text);
        String str = this.hintText;
        if (str == null || str.isEmpty()) {
            this.hintView.setVisibility(View.GONE);
        } else {
            this.hintView.setText(str);
        }
        this.firstInput = (EditText) findViewById(R.id.name);
        this.secondInput = (EditText) findViewById(R.id.address);
        this.confirmButton = (TextView) findViewById(R.id.connect);
        // Each view gets its own position, 0 to 2, so one listener type can tell the three views
        // apart.
        this.firstInput.setOnKeyListener(new IndexKeyListener(this, 0));
        this.secondInput.setOnKeyListener(new IndexKeyListener(this, 1));
        this.firstInput.setText(this.entry.firstValue);
        this.secondInput.setText(this.entry.secondValue);
        this.confirmButton.setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(17, this));
        this.confirmButton.setOnKeyListener(new IndexKeyListener(this, 2));
    }
}
