package app.dialog;

import android.view.KeyEvent;
import android.view.View;

/** D-pad up/down through the WebDAV form. Kinds: 0 connect, 1 url, 2 user name, 3 password. */
public final class WebDavKeyListener implements View.OnKeyListener {
    public final InputDialog owner;
    public final int kind;

    public WebDavKeyListener(InputDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        InputDialog d = owner;
        return FieldKeyListener.move(new View[]{(View) d.nameText, (View) d.hintText, (View) d.actionText, (View) d.extraText}, v, keyCode, event);
    }
}
