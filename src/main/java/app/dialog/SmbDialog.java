/*
 * Serves two dialogs chosen by mode. The four-argument constructor sets mode 0, a form for an SMB
 * connection whose six fields are filled from item, with the callback held in task. The
 * two-argument constructor sets mode 1, a progress view where startParsing runs a ParseTask off
 * the main thread and dismiss raises the task's cancelled flag. In mode 1 the caller must set task
 * to a Device, item, and folderEdit to a String before startParsing or dismiss, because the
 * constructor does not. Several fields hold different view types depending on the mode.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yunpan.appmanage.ui.MyProgressViewTest;

import app.R;
import app.adapters.ConnectionConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.Device;
import app.task.ParseTask;

public final class SmbDialog extends BaseDialog2 {
    public TextView cancleButtom;
    public TextView confirmButton;
    /**
     * These hold EditTexts in form mode; in progress mode, folderEdit holds the String path passed
     * to ParseTask.
     */
    public Object domainEdit;
    public Object folderEdit;
    public TextView hostEdit;
    public TextView infoView;
    public View progressView;
    public final int mode;
    /**
     * Holds the SmbDialogCallback in form mode and a Device in progress mode; startParsing clears
     * that Device's cancelled flag and dismiss sets it.
     */
    public Object task;
    public ConnectionConfig item;

    public SmbDialog(Activity activity, Context context) {
        super(activity, context, R.layout.pc_list_progress, 0);
        this.mode = 1;
    }

    public void startParsing() {
        this.cancleButtom.setText("取消下载");
        ((MyProgressViewTest) this.progressView).setCurrentCount(0.0f);
        this.infoView.setText("解析中");
        ((Device) this.task).cancelled = false;
        ConnectionConfig connectionConfig = this.item;
        int i = connectionConfig.type;
        // Type 1 parses with ParseTask mode 1 and type 2 with mode 3, each on Schedulers.io(),
        // with results delivered on the main thread to ActionCallback 5. Other types only reset
        // the labels and start nothing.
        if (i == 1 || i == 2) {
            Observable<Object> parsePath = i == 1
                    ? Observable.create(new ParseTask((Device) this.task, connectionConfig, (String) this.folderEdit, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    : Observable.create(new ParseTask((Device) this.task, connectionConfig, (String) this.folderEdit, 3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            parsePath.subscribe(new ActionCallback(5, this));
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        switch (this.mode) {
            case 0:
                super.dismiss();
                return;
            default:
                // The window closes before the flag is raised on the task.
                super.dismiss();
                ((Device) this.task).cancelled = true;
                return;
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                ((TextView) findViewById(R.id.pc_list_add_title)).setText("SMB1、SMB2、SMB3");
                EditText editText = (EditText) findViewById(R.id.pc_list_input1);
                this.hostEdit = editText;
                editText.requestFocus();
                // Form mode reuses progressView, infoView and cancleButtom to hold the inputs for
                // port, user name and password.
                this.progressView = (EditText) findViewById(R.id.pc_list_input2);
                this.infoView = (EditText) findViewById(R.id.pc_list_input3);
                this.cancleButtom = (EditText) findViewById(R.id.pc_list_input4);
                this.domainEdit = (EditText) findViewById(R.id.pc_list_input5);
                this.folderEdit = (EditText) findViewById(R.id.pc_list_input6);
                this.confirmButton = (TextView) findViewById(R.id.pc_list_add_ok);
                this.hostEdit.setText(this.item.host);
                ((EditText) this.progressView).setText("" + this.item.port);
                this.infoView.setText(this.item.username);
                this.cancleButtom.setText(this.item.password);
                ((EditText) this.domainEdit).setText(this.item.domain);
                ((EditText) this.folderEdit).setText(this.item.folder);
                this.confirmButton.setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(13, this));
                // Key listener indexes 0 to 6 cover the confirm button and then input1 to input6
                // in order.
                this.confirmButton.setOnKeyListener(new SmbKeyListener(this, 0));
                this.hostEdit.setOnKeyListener(new SmbKeyListener(this, 1));
                this.progressView.setOnKeyListener(new SmbKeyListener(this, 2));
                this.infoView.setOnKeyListener(new SmbKeyListener(this, 3));
                this.cancleButtom.setOnKeyListener(new SmbKeyListener(this, 4));
                ((EditText) this.domainEdit).setOnKeyListener(new SmbKeyListener(this, 5));
                ((EditText) this.folderEdit).setOnKeyListener(new SmbKeyListener(this, 6));
                return;
            default:
                super.onCreate(bundle);
                this.confirmButton = (TextView) findViewById(R.id.pc_list_progress_confirm);
                this.hostEdit = (TextView) findViewById(R.id.pc_list_progress_info_text);
                this.progressView = (MyProgressViewTest) findViewById(R.id.pc_list_progress_progressBar);
                this.infoView = (TextView) findViewById(R.id.pc_list_progress_progress_text);
                TextView textView = (TextView) findViewById(R.id.pc_list_progress_cancler);
                this.cancleButtom = textView;
                // In progress mode only the cancel button gets a listener.
                textView.setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(16, this));
                return;
        }
    }

    /**
     * Form-mode constructor; item must be non-null because onCreate reads its fields.
     */
    public SmbDialog(Activity activity, Context context, ConnectionConfig connectionConfig, SmbDialogCallback smbDialogCallback) {
        super(activity, context, R.layout.pc_list_add_window, 0);
        this.mode = 0;
        this.task = smbDialogCallback;
        this.item = connectionConfig;
    }
}
