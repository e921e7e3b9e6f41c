package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** D-pad up/down through the SMB form. Kinds: 0 confirm, 1 host, 2 port, 3 user, 4 password, 5 domain, 6 folder. */
public final class SmbKeyListener implements View.OnKeyListener {
    public final SmbDialog owner;
    public final int kind;

    public SmbKeyListener(SmbDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        SmbDialog d = owner;
        return FieldKeyListener.move(new View[]{d.hostEdit, d.progressView, d.infoView, d.cancleButtom,
                (View) d.domainEdit, (View) d.folderEdit, d.confirmButton}, v, keyCode, event);
    }
}
