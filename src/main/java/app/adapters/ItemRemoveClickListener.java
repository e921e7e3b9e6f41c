/*
 * Handles a per-row button in an overwrite dialog by stamping a status on the FileItem, removing
 * it from the dialog's list and notifying the adapter. When the last row is removed, the dialog
 * closes and confirms. The list that is edited is the one held by the OverwriteDialog reached
 * through owner.listener.host. The two type branches differ only in the status they write.
 */
package app.adapters;

import android.view.View;

import com.yunpan.appmanage.R;

import java.util.ArrayList;

import app.dialog.OverwriteDialog;

public final class ItemRemoveClickListener implements View.OnClickListener {
    /**
     * 0 clears the status, and any other value marks the item "跳过". Both then remove the row the
     * same way.
     */
    public final int type;
    public final FileSizeAdapter owner;
    public final FileItem item;

    public ItemRemoveClickListener(FileSizeAdapter owner, FileItem item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0: {
                // The status is written before removal, so whoever handles onConfirm sees the
                // chosen outcome on the item.
                item.status = "";
                // owner.listener.host must be an OverwriteDialog, or this cast throws.
                OverwriteDialog dialog = (OverwriteDialog) owner.listener.host;
                // move focus away before the last remaining item disappears
                if (dialog.adapter.items.size() == 1) {
                    dialog.findViewById(R.id.btn_ok).requestFocus();
                }
                FileSizeAdapter adapter = dialog.adapter;
                ArrayList items = adapter.items;
                int index = items.indexOf(item);
                // The index is taken before removal so notifyItemRemoved reports the same position
                // the list lost.
                items.remove(index);
                adapter.notifyItemRemoved(index);
                // When the last item is gone, the dialog closes first and then the listener
                // fires.
                if (dialog.adapter.items.size() == 0) {
                    dialog.dismissDirect();
                    dialog.listener.onConfirm();
                }
                break;
            }
            default: {
                // Same flow as type 0, but the item keeps the "跳过" marker.
                item.status = "跳过";
                OverwriteDialog dialog = (OverwriteDialog) owner.listener.host;
                // move focus away before the last remaining item disappears
                if (dialog.adapter.items.size() == 1) {
                    dialog.findViewById(R.id.btn_ok).requestFocus();
                }
                FileSizeAdapter adapter = dialog.adapter;
                ArrayList items = adapter.items;
                int index = items.indexOf(item);
                items.remove(index);
                adapter.notifyItemRemoved(index);
                if (dialog.adapter.items.size() == 0) {
                    dialog.dismissDirect();
                    dialog.listener.onConfirm();
                }
                break;
            }
        }
    }
}
