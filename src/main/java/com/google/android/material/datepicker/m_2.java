package com.google.android.material.datepicker;

import android.view.View;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.dialog.BaseDialog2;
import app.dialog.ConfirmCallback;
import app.dialog.EditTextDialog;
import app.dialog.InputDialog;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.dialog.PasswordDialog;

/** The app's click handlers, picked by kind. */
public final class m_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public m_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // A click on the dialog's backdrop closes it.
            case 2 -> ((BaseDialog2) owner).dismiss();
            // The batch's cancel/finish button: the only way to close it.
            case 9 -> app.dialog.BatchAppDialog.confirm((app.dialog.BatchAppDialog) owner);
            // OK of the failed-files list closes it.
            case 3 -> ((ListDialog) owner).dismiss();
            // The input dialog's second button: closed, and the caller told.
            case 6 -> {
                ((InputDialog) owner).dismiss();
                ((ConfirmCallback) ((InputDialog) owner).data).onCancel();
            }
            // Confirm of the text dialog: closed, and its text handed on.
            case 7 -> {
                EditTextDialog dialog = (EditTextDialog) owner;
                dialog.dismiss();
                dialog.helper.onText(dialog.inputField.getText().toString());
            }
            // Cancel of the loading dialog: closed (its clock stops), and the job told.
            case 8 -> {
                LoadingDialog dialog = (LoadingDialog) owner;
                dialog.dismiss();
                dialog.callback.onCancel();
            }
            // Cancel of the name and of the compress dialog.
            case 10, 14 -> ((BaseDialog2) owner).dismiss();
            // The password box: its field takes focus and the keyboard shows.
            case 18 -> {
                PasswordDialog dialog = (PasswordDialog) owner;
                view = dialog.findViewById(com.yunpan.appmanage.R.id.editText);
                view.requestFocus();
                ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
            default -> { }
        }
    }
}
