package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yunpan.appmanage.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.ShellHelper;
import app.dialog.DialogKeyListener;

/** 执行命令: a command typed in the field runs in the device's shell; what it prints shows below. */
public final class ShellActivity extends Activity {
    public EditText commandEdit;
    /** The run button, where D-pad down from the field goes. */
    public View focusTarget;
    public TextView outputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shell);
        commandEdit = findViewById(R.id.shell_command);
        focusTarget = findViewById(R.id.shell_run);
        outputText = findViewById(R.id.shell_output);
        commandEdit.setOnKeyListener(new DialogKeyListener(6, this));
        focusTarget.setOnClickListener(v -> run(commandEdit.getText().toString().trim()));
    }

    public void run(String command) {
        if (command.isEmpty()) {
            return;
        }
        outputText.append("$ " + command + "\n");
        Observable.fromCallable(() -> ShellHelper.instance.exec(command)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ToolCallback(6, this, null));
    }
}
