/*
 * Serves two dialogs from one class: a generic text prompt (mode 0) and a WebDAV connection form
 * (mode 1). Each constructor fixes mode2 and the layout, and onCreate switches on mode2. The
 * Object fields are shared between modes. In mode 0 they hold the strings passed to the
 * constructor. In mode 1 onCreate fills them with the form's views, while argument and data hold
 * the callback and the stored connection settings. Every cast in onCreate depends on this pairing.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.DialogClickHandler;

import app.adapters.ActionClickListener;
import app.adapters.ConnectionConfig;

public final class InputDialog extends BaseDialog2 {
    /**
     * 0 for the text prompt, 1 for the WebDAV form; onCreate treats any non-zero value as the
     * form.
     */
    public final int mode2;

    /**
     * Mode 0 holds the title string; mode 1 holds the WebDavCallback.
     */
    public final Object argument;
    /**
     * These four fields hold label strings in mode 0 and, after onCreate, the form's views in mode
     * 1.
     */
    public Object nameText;
    public Object hintText;
    public Object actionText;
    public Object extraText;
    /**
     * Mode 0 holds the ConfirmCallback; mode 1 holds the ConnectionConfig whose url, username and
     * password prefill the form.
     */
    public final Object data;

    public InputDialog(Activity activity2, Context context2,
                       String title, String value, String hint,
                       String action, String extra, ConfirmCallback callback) {
        super(activity2, context2, 2131492938, 0);
        this.mode2 = 0;
        this.argument = title;
        this.nameText = value;
        this.hintText = hint;
        this.actionText = action;
        this.extraText = extra;
        this.data = callback;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.mode2) {
            case 0:
                super.onCreate(bundle);
                ((TextView) findViewById(2131297192)).setText((String) this.argument);
                TextView textView = (TextView) findViewById(2131296980);
                textView.setText((String) this.actionText);
                // The action button, not the text field, gets initial focus.
                textView.requestFocus();
                TextView textView2 = (TextView) findViewById(2131296997);
                String str = (String) this.extraText;
                // A null or empty extra label hides the second button
                // instead of showing it blank.
                if (str == null || str.isEmpty()) {
                    textView2.setVisibility(View.GONE);
                } else {
                    textView2.setText(str);
                }
                EditText editText = (EditText) findViewById(2131297032);
                editText.setText((String) this.nameText);
                editText.setHint((String) this.hintText);
                editText.setOnKeyListener(new EditKeyListener(textView, 0));
                // The action listener is given the edit field along with the dialog.
                textView.setOnClickListener(new ActionClickListener(this, 1, editText));
                textView2.setOnClickListener(new DialogClickHandler(6, this));
                return;
            default:
                super.onCreate(bundle);
                ((TextView) findViewById(2131297192)).setText("WebDAV");
                // The mode 1 constructor never sets these fields, so they are null until this
                // point and then hold views rather than strings.
                this.nameText = (EditText) findViewById(2131297037);
                ((TextView) this.nameText).requestFocus();
                this.hintText = (EditText) findViewById(2131297043);
                this.actionText = (EditText) findViewById(2131297039);
                this.extraText = (TextView) findViewById(2131296972);
                ((TextView) this.nameText).setText(((ConnectionConfig) this.data).url);
                ((TextView) this.hintText).setText(((ConnectionConfig) this.data).username);
                ((TextView) this.actionText).setText(((ConnectionConfig) this.data).password);
                ((TextView) this.extraText).setOnClickListener(new DialogClickHandler(15, this));
                ((TextView) this.extraText).setOnKeyListener(new WebDavKeyListener(this, 0));
                ((TextView) this.nameText).setOnKeyListener(new WebDavKeyListener(this, 1));
                ((TextView) this.hintText).setOnKeyListener(new WebDavKeyListener(this, 2));
                ((TextView) this.actionText).setOnKeyListener(new WebDavKeyListener(this, 3));
                return;
        }
    }


    /**
     * Sets only mode2, argument and data; the four text fields stay null until onCreate replaces
     * them with views.
     */
    public InputDialog(Activity activity2, Context context2, ConnectionConfig dbResult, WebDavCallback webDavCallback) {
        super(activity2, context2, 2131492963, 0);
        this.mode2 = 1;
        this.argument = webDavCallback;
        this.data = dbResult;
    }

}
