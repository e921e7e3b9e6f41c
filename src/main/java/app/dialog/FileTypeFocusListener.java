package app.dialog;

import android.view.View;

/** Focus in the file settings: 0 scrolls the dialog so the focused field shows. */
public final class FileTypeFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final FileTypeDialog dialog;

    public FileTypeFocusListener(int kind, FileTypeDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0 -> {
                if (hasFocus) {
                    dialog.sv_list.smoothScrollTo(0, view.getTop());
                }
            }
            default -> { }
        }
    }
}
