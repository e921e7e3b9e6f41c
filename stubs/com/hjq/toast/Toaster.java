package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yunpan.appmanage.base.App;

/**
 * Stand-in for the Toaster library (com.hjq.toast), which no registry serves: the two calls the
 * program makes, shown with android.widget.Toast on the main thread.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    static void show(CharSequence text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.instance, text, duration).show());
    }
}
