package com.google.android.material.datepicker;

import android.view.View;
import android.widget.TextView;

import app.adapters.ConnectionConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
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

import app.dialog.ConfirmCallback;
import app.dialog.EditTextDialog;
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
                FtpSettingsDialog dialog = (FtpSettingsDialog) owner;
                ConnectionConfig config = dialog.settings;
                config.host = dialog.hostField.getText().toString().trim();
                config.port = port(dialog.portField, config.port);
                config.username = dialog.usernameField.getText().toString();
                config.password = dialog.passwordField.getText().toString();
                config.encoding = (String) dialog.encodingSpinner.getSelectedItem();
                dialog.encodingButton.setText("连接中…");
                Observable.fromCallable(new LoadTask(config, null, config.type == 5 ? 8 : 7)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(2, dialog));
            }
            case 12 -> ((QrCodeDialog) owner).dismiss();
            case 13 -> {
                SmbDialog dialog = (SmbDialog) owner;
                ConnectionConfig config = dialog.item;
                config.host = dialog.hostEdit.getText().toString().trim();
                config.port = port((TextView) dialog.progressView, config.port);
                config.username = dialog.infoView.getText().toString();
                config.password = dialog.cancleButtom.getText().toString();
                config.domain = ((TextView) dialog.domainEdit).getText().toString();
                config.folder = ((TextView) dialog.folderEdit).getText().toString();
                dialog.confirmButton.setText("连接中…");
                Observable.fromCallable(new LoadTask(config, null, 9)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(3, dialog));
            }
            case 15 -> {
                InputDialog dialog = (InputDialog) owner;
                ConnectionConfig config = (ConnectionConfig) dialog.data;
                config.url = ((TextView) dialog.nameText).getText().toString().trim();
                config.username = ((TextView) dialog.hintText).getText().toString();
                config.password = ((TextView) dialog.actionText).getText().toString();
                ((TextView) dialog.extraText).setText("连接中…");
                Observable.fromCallable(new LoadTask(config, null, 10)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(4, dialog));
            }
            // The cloud-disk download's button: cancel while it runs, try again after a failure.
            case 16 -> {
                SmbDialog dialog = (SmbDialog) owner;
                if (dialog.cancleButtom.getText().toString().equals("重新尝试")) dialog.startParsing();
                else dialog.dismiss();
            }
            case 17 -> {
                EditEntryDialog dialog = (EditEntryDialog) owner;
                ConnectionConfig config = dialog.entry;
                config.firstValue = dialog.firstInput.getText().toString().trim();
                config.secondValue = dialog.secondInput.getText().toString();
                dialog.confirmButton.setText("登录中…");
                Observable.fromCallable(new LoadTask(config, null, config.type == 1 ? 4 : 5)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionCallback(6, dialog));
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
