package com.yunpan.appmanage.ui;

import android.app.Activity;
import android.view.View;

import recycler.ItemAdapter;

/** The storage cleaning screen; here only the members the key listener reads (issue 5 writes the screen). */
public class CleanActivity extends Activity {
    public ItemAdapter listAdapter;
    public View listView;
}
