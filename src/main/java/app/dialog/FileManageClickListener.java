/*
 * Handles a FileManageDialog button according to its kind. The folder now shown is the last crumb
 * of the dialog's path trail, and it is looked up before any kind is handled.
 */
package app.dialog;

import android.view.View;

import app.util.ListUtil;
import model.Device;
import ui.FileSource;

/** FileManageDialog's buttons. Kinds: 0 close, 1 the folder's files, 2 choose this folder. */
public final class FileManageClickListener implements View.OnClickListener {
    public final FileManageDialog owner;
    public final int kind;

    public FileManageClickListener(FileManageDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        FileManageDialog d = owner;
        Device folder = (Device) ListUtil.getOrNull(d.pathAdapter.getCount() - 1, d.pathAdapter.items);
        switch (kind) {
            case 0 -> d.dismiss();
            // FileSource opens on the dialog's item and the current folder, and this dialog stays
            // open.
            case 1 -> new FileSource(d.activity, d.context, d.item, folder).show();
            default -> {
                // The callback may be null; in that case choosing a folder only closes the dialog.
                if (d.callback != null) d.callback.onSelected(d.item, folder);
                d.dismiss();
            }
        }
    }
}
