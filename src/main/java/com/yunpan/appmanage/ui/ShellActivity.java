package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.view.View;

/** The shell screen; here only the member the key listener reads (issue 5 writes the screen). */
public class ShellActivity extends Activity {
    public View focusTarget;
}
