package com.google.android.material.datepicker;

import android.view.View;
import android.widget.TextView;

import app.adapters.ConnectionConfig;
import app.async.main.MainThread;
import app.async.pool.ThreadPools;
import app.async.source.CallableSource;
import app.dialog.ActionCallback;
import app.dialog.BaseDialog2;
import app.dialog.EditEntryDialog;
import app.dialog.FtpSettingsDialog;
import app.dialog.InputDialog;
import app.dialog.QrCodeDialog;
import app.dialog.SmbDialog;
import app.task.LoadTask;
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
public final class DialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickHandler(int kind, Object owner) {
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
            // The network forms' connect buttons: each copies its fields into the connection and
            // lists its root in the background (LoadTask), ActionCallback telling the outcome.
            case 5 -> {
                FtpSettingsDialog d = (FtpSettingsDialog) owner;
                ConnectionConfig c = d.settings;
                c.host = d.hostField.getText().toString().trim();
                c.port = port(d.portField, c.port);
                c.username = d.usernameField.getText().toString();
                c.password = d.passwordField.getText().toString();
                c.encoding = (String) d.encodingSpinner.getSelectedItem();
                d.encodingButton.setText("连接中…");
                new CallableSource(0, new LoadTask(c, null, c.type == 5 ? 8 : 7)).subscribeOn(ThreadPools.io)
                        .observeOn(MainThread.scheduler()).subscribe(new ActionCallback(2, d));
            }
            case 12 -> ((QrCodeDialog) owner).dismiss();
            case 13 -> {
                SmbDialog d = (SmbDialog) owner;
                ConnectionConfig c = d.item;
                c.host = d.hostEdit.getText().toString().trim();
                c.port = port((TextView) d.progressView, c.port);
                c.username = d.infoView.getText().toString();
                c.password = d.cancleButtom.getText().toString();
                c.domain = ((TextView) d.domainEdit).getText().toString();
                c.folder = ((TextView) d.folderEdit).getText().toString();
                d.confirmButton.setText("连接中…");
                new CallableSource(0, new LoadTask(c, null, 9)).subscribeOn(ThreadPools.io)
                        .observeOn(MainThread.scheduler()).subscribe(new ActionCallback(3, d));
            }
            case 15 -> {
                InputDialog d = (InputDialog) owner;
                ConnectionConfig c = (ConnectionConfig) d.data;
                c.url = ((TextView) d.nameText).getText().toString().trim();
                c.username = ((TextView) d.hintText).getText().toString();
                c.password = ((TextView) d.actionText).getText().toString();
                ((TextView) d.extraText).setText("连接中…");
                new CallableSource(0, new LoadTask(c, null, 10)).subscribeOn(ThreadPools.io)
                        .observeOn(MainThread.scheduler()).subscribe(new ActionCallback(4, d));
            }
            // The cloud-disk download's button: cancel while it runs, try again after a failure.
            case 16 -> {
                SmbDialog d = (SmbDialog) owner;
                if (d.cancleButtom.getText().toString().equals("重新尝试")) d.startParsing();
                else d.dismiss();
            }
            case 17 -> {
                EditEntryDialog d = (EditEntryDialog) owner;
                ConnectionConfig c = d.entry;
                c.firstValue = d.firstInput.getText().toString().trim();
                c.secondValue = d.secondInput.getText().toString();
                d.confirmButton.setText("登录中…");
                new CallableSource(0, new LoadTask(c, null, c.type == 1 ? 4 : 5)).subscribeOn(ThreadPools.io)
                        .observeOn(MainThread.scheduler()).subscribe(new ActionCallback(6, d));
            }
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

    /** The port typed into field, or the connection's own when the field is empty. */
    static int port(TextView field, int port) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? port : Integer.parseInt(text);
    }
}
