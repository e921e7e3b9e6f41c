/*
 * A focus listener whose action depends on the kind given at construction; kind 1 shows the soft
 * keyboard when its view gains focus and hides it when focus leaves, and any other kind does
 * nothing.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Focus changes of views; `kind` picks what happens. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Context context;

    public FocusChangeListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            // An input field: the keyboard shows while it has focus.
            case 1 -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Hiding takes the view's window token rather than the view itself, with no
                    // extra flags.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            default -> { }
        }
    }
}
