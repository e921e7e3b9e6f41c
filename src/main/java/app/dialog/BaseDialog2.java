/*
 * Sizes the dialog window and, while the dialog is up, fades and dims the owning activity's
 * window, then restores it on dismiss. The mode chosen at construction picks the branch in
 * onCreate, show and dismiss. Show stores the activity's window attributes in windowParams and
 * lowers them, and dismiss sets them back to 1. Both steps run only when dimEnabled is set, so for
 * such dialogs show has to run before dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.DialogWork;

import com.google.android.material.datepicker.DialogClickHandler;
import com.yunpan.appmanage.R;

import app.core.AppState;
import util.DeviceState;

// Mode 1 sizes its window in onCreate; any other mode fills the window with the given layout.
public abstract class BaseDialog2 extends Dialog {
    /**
     * Modes 0 and 1 get their own cases in the overrides; any other value takes the default path,
     * which mode 0 also takes in the constructor and onCreate, and mode 1 in show and dismiss.
     */
    public final int mode;
    /**
     * When false, show and dismiss leave the activity window alone; only the four-argument
     * constructor with mode 1 clears it.
     */
    public final boolean dimEnabled;
    public final Activity activity;
    public Context context;
    /**
     * Holds the activity window's attribute object captured in show; it stays null until show has
     * run with dimming on.
     */
    public WindowManager.LayoutParams windowParams;

    /**
     * Sets no content view and fixes mode 1 with dimming on, so a subclass must call
     * setContentView itself.
     */
    public BaseDialog2(Activity activity, Context context) {
        super(context, R.style.BaseDialog);
        mode = 1;
        this.activity = activity;
        this.context = context;
        dimEnabled = true;
    }

    /**
     * Mode 1 turns dimming off. Other modes inflate the layout with id and stretch the window to
     * MATCH_PARENT in both directions.
     */
    public BaseDialog2(Activity activity, Context context, int id, int mode) {
        super(context, R.style.BaseDialog);
        this.mode = mode;
        switch (mode) {
            default -> {
                dimEnabled = true;
                setContentView(id);
                this.context = context;
                this.activity = activity;
                findViewById(R.id.base_content).setOnClickListener(new DialogClickHandler(2, this));
                Window window = this.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            case 1 -> {
                dimEnabled = false;
                this.activity = activity;
                this.context = context;
            }
        }
    }

    /**
     * With false, base_content must already be laid out, because getWidth and getHeight return 0
     * before layout.
     */
    public void resize(boolean packageMatchParent) {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.gravity = Gravity.CENTER;
        if (packageMatchParent) {
            attrs.width = size.x;
            attrs.height = AppState.config.windowHeight;
        } else {
            View view = findViewById(R.id.base_content);
            attrs.height = view.getHeight();
            attrs.width = view.getWidth();
        }
        this.getWindow().setAttributes(attrs);
    }

    @Override
    public void dismiss() {
        // Mode 0 restores the activity's alpha and dim before closing the dialog; the other modes
        // close first and restore afterwards.
        switch (mode) {
            default -> {
                super.dismiss();
                if (dimEnabled) {
                    windowParams.alpha = 1f;
                    windowParams.dimAmount = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
            case 0 -> {
                if (dimEnabled) {
                    windowParams.alpha = 1f;
                    windowParams.dimAmount = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
                super.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            default -> super.onCreate(savedInstanceState);
            case 1 -> {
                super.onCreate(savedInstanceState);
                // The mode 1 window gets the full display width and AppState.config.windowHeight.
                this.resize(true);
            }
        }
    }

    @Override
    public void show() {
        switch (mode) {
            case 0 -> {
                // dim the owning activity while the dialog is shown
                if (dimEnabled) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 0.5f;
                    windowParams.dimAmount = 0.3f;
                    activity.getWindow().setAttributes(windowParams);
                }
                if (AppState.config.barMode == 0) DeviceState.applyBarMode(getWindow(), context, 0, true);
                super.show();
            }
            default -> {
                // Posting defers the work until base_content is attached and processed by its
                // message queue, so every mode but 0 needs a layout with base_content.
                findViewById(R.id.base_content).post(new DialogWork(17, this));
                if (AppState.config.barMode == 0) DeviceState.applyBarMode(getWindow(), context, 0, true);
                if (dimEnabled) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 0.5f;
                    windowParams.dimAmount = 0.3f;
                    activity.getWindow().setAttributes(windowParams);
                }
                super.show();
            }
        }
    }
}
