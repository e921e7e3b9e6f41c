/*
 * Collects one line of text in a plain Dialog, which gets neither BaseDialog2's sizing nor its
 * dimming of the activity; the callback is only stored here.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.DialogClickHandler;
import com.yunpan.appmanage.R;

import app.adapters.ActionClickListener;
import app.callback.DeleteCallback;

public final class PasswordDialog extends Dialog {
    public final DeleteCallback callback;

    public PasswordDialog(Context context, DeleteCallback callback) {
        super(context);
        this.setContentView(R.layout.dialog_text_input);
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = findViewById(R.id.label);
        label.setText("输入解压密码");
        TextView button = findViewById(R.id.button_confirm);
        EditText editText = findViewById(R.id.editText);
        // Key presses in the field go through EditKeyListener, which is given the confirm button.
        editText.setOnKeyListener(new EditKeyListener(button, 2));
        // The confirm handler gets the EditText itself, so it reads the text at click time.
        button.setOnClickListener(new ActionClickListener(this, 6, editText));
        findViewById(R.id.editBox).setOnClickListener(new DialogClickHandler(18, this));
    }

}
