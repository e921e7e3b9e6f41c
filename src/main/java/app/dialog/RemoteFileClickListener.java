/*
 * Routes the remote file dialog's button clicks by kind, reading the owner's shown path, list
 * items and host. Downloading gathers the ticked items, shows a task dialog, passes both to
 * ShareServer.fetch and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.adapters.FileItem;
import app.server.ShareServer;
import ui.TaskDialog;

/** RemoteFileDialog's buttons. Kinds: 0 up one folder (closes at the top), 1 close, 2 download the chosen files. */
public final class RemoteFileClickListener implements View.OnClickListener {
    public final RemoteFileDialog owner;
    public final int kind;

    public RemoteFileClickListener(RemoteFileDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        RemoteFileDialog d = owner;
        switch (kind) {
            case 0 -> {
                String path = d.pathView.getText().toString().substring("内部存储/".length());
                if (path.isEmpty()) {
                    d.dismiss();
                } else {
                    // The path after the prefix ends in '/': "a/b/" trims to "a/b" and loads "a/";
                    // "a/" trims to "a", which has no '/', so the root "" loads.
                    String up = path.substring(0, path.length() - 1);
                    d.loadDirectory(up.contains("/") ? up.substring(0, up.lastIndexOf('/') + 1) : "");
                }
            }
            case 1 -> d.dismiss();
            default -> {
                List<FileItem> chosen = new ArrayList<>();
                for (Object o : d.adapter.items) {
                    if (((FileItem) o).selected) chosen.add((FileItem) o);
                }
                TaskDialog tasks = new TaskDialog(d.activity, d.context);
                tasks.show();
                ShareServer.fetch(d.host, chosen, tasks);
                d.dismiss();
            }
        }
    }
}
