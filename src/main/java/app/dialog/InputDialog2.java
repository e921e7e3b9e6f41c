/*
 * One class serves two dialogs, chosen by the constructor. Type 0 loads a menu layout and, in
 * onCreate, binds a title TextView and a second TextView used by showWithTitle and showHint. Type
 * 1 loads an input layout and wires focus, key and click handling to an EditText. For type 1 the
 * untyped primaryView and secondaryView fields hold the context and the FileTarget; for type 0
 * onCreate fills them with views.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adapters.ActionClickListener;
import app.adapters.FocusKeyListener;

import app.view.FocusChangeListener;
import ui.FileTarget;

public final class InputDialog2 extends BaseDialog2 {
    public static final int DEFAULT_TYPE;

    // 0: title and message dialog, 1: input dialog
    public final int type;
    /**
     * Type 1 holds the constructor's context here, read back in onCreate. Type 0 holds the title
     * TextView, set in onCreate.
     */
    public Object primaryView;
    /**
     * Type 1 holds the FileTarget here, and type 0 holds the second TextView. showHint and
     * showWithTitle cast it to TextView, so they need a type 0 dialog that has already been
     * created.
     */
    public Object secondaryView;

    static {
        DEFAULT_TYPE = 0;
    }

    public InputDialog2(Activity activity, Context context) {
        super(activity, context, 0, 1);
        type = 0;
        setContentView(R.layout.dialog_function_menu);
    }

    public InputDialog2(Activity activity, Context context, FileTarget listener) {
        super(activity, context);
        type = 1;
        setContentView(2131492955);
        primaryView = context;

        secondaryView = listener;
    }

    @Override
    public void dismiss() {
        // Type 0 keeps the dialog open, and any other type closes it.
        switch (type) {
            case 0:
                break;
            default:
                super.dismiss();
                break;
        }
    }


    /**
     * Closes the dialog whatever its type, and is the only way to close a type 0 dialog.
     */
    public void dismissDialog() {
        super.dismiss();
    }

    public void showHint(String value) {
        ((TextView) secondaryView).setVisibility(View.VISIBLE);
        ((TextView) secondaryView).setText(value);
    }

    public void showWithTitle(String value) {
        // show() comes first because the first show runs onCreate, which binds the views cast
        // below.
        show();
        ((TextView) primaryView).setText(value);
        ((TextView) secondaryView).setText("");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (type) {
            case 0: {
                super.onCreate(savedInstanceState);
                TextView title = (TextView) findViewById(R.id.tv_original_path);
                primaryView = title;
                title.setOnKeyListener(new DialogKeyListener(1, this));
                secondaryView = (TextView) findViewById(2131297007);
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                EditText edit = findViewById(R.id.bt_file_search);
                // The second constructor stored the context in primaryView.
                Context ctx = (Context) primaryView;
                edit.setOnFocusChangeListener(new FocusChangeListener(1, ctx));
                edit.setOnKeyListener(new FocusKeyListener(this, 2));
                findViewById(R.id.tv_file_properties).setOnClickListener(new ActionClickListener(this, 5, edit));
                findViewById(R.id.tv_file_create_time).setOnClickListener(v -> dismiss());
                return;
            }
        }
    }

    private void reset() {
    }
}
