/*
 * Key listener for CompressDialog's second text field that steers D-pad focus: down goes to a view
 * looked up in the dialog, up goes to the given recycler view, and every other key is returned
 * unhandled so the field treats it normally.
 */
package app.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class DialogFocusKeyListener implements View.OnKeyListener {
    public final CompressDialog owner;
    public final TvRecyclerView recyclerView;

    public DialogFocusKeyListener(CompressDialog compressDialog, TvRecyclerView tvRecyclerView) {
        this.owner = compressDialog;
        this.recyclerView = tvRecyclerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Dialog dialog = this.owner;

        boolean b = true;
        // D-pad up and down are both consumed on press and release so default
        // focus search never runs. Focus moves only on ACTION_DOWN.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The target is looked up in the dialog on every press rather than stored, so it
                // must exist in the dialog's layout.
                dialog.findViewById(2131296998).requestFocus();
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.recyclerView.requestFocus();
            }
        } else {
            b = false;
        }

        return b;
    }
}
