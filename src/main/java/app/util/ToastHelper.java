/*
 * Routes messages to the Toaster library: show uses its default duration, showLong is used when
 * the flag is true, and the warning, error and success variants all end in the same plain toast.
 */
package app.util;

import com.hjq.toast.Toaster;

/** Toasts of the program's messages; a true flag shows them long. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String text) {
        Toaster.show(text);
    }

    public static void show(String text, boolean longTime) {
        if (longTime) {
            Toaster.showLong(text);
        } else {
            Toaster.show(text);
        }
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showWarning(String text, boolean longTime) {
        show(text, longTime);
    }

    public static void showError(String text, boolean longTime) {
        show(text, longTime);
    }

    public static void showSuccess(String text, boolean longTime) {
        show(text, longTime);
    }
}
