package com.google.android.material.datepicker;

import android.view.View;

import app.dialog.BaseDialog2;

/** The app's click handlers, picked by kind. */
public final class m_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public m_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // A click on the dialog's backdrop closes it.
            case 2 -> ((BaseDialog2) owner).dismiss();
            // The batch's cancel/finish button: the only way to close it.
            case 9 -> app.dialog.BatchAppDialog.confirm((app.dialog.BatchAppDialog) owner);
            default -> { }
        }
    }
}
