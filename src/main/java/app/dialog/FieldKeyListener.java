package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad up/down through the FTP form. Kinds: 0 the connect button, 1 host, 2 port, 3 password,
 * 4 user name; the order on screen is host, port, user name, password, the TLS choices,
 * then the button.
 */
public final class FieldKeyListener implements View.OnKeyListener {
    public final FtpSettingsDialog owner;
    public final int kind;

    public FieldKeyListener(FtpSettingsDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        FtpSettingsDialog d = owner;
        View ssl = d.sslGroup.getVisibility() == View.VISIBLE ? d.sslGroup.getChildAt(0) : d.tlsGroup.getChildAt(0);
        return move(new View[]{d.hostField, d.portField, d.usernameField, d.passwordField,
                d.tlsGroup.getChildAt(0), ssl, d.encodingButton}, v, keyCode, event);
    }

    /** Moves the focus from v to the next (down) or previous (up) view of chain; false at its ends or for other keys. */
    static boolean move(View[] chain, View v, int keyCode, KeyEvent event) {
        int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
        for (int i = 0; i < chain.length && step != 0; i++) {
            int next = i + step;
            // A view twice in a row (no data-protection choices) is skipped over.
            while (next >= 0 && next < chain.length && chain[next] == chain[i]) next += step;
            if (chain[i] == v && next >= 0 && next < chain.length) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) chain[next].requestFocus();
                return true;
            }
        }
        return false;
    }
}
