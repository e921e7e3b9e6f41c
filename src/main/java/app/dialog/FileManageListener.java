/*
 * One class acts as the click listener for both of FileManageDialog's lists and as the border-key
 * listener for both. The kind decides which of these roles runs. Clicks edit pathAdapter, the
 * trail of folders, and then call refreshList so the grid shows the trail's last folder.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * FileManageDialog's lists. Kinds: 0 a crumb of the path clicked (back to that folder), 1 a
 * folder clicked (into it), 2 a key at the path row's border, 3 at the folder grid's border.
 */
public final class FileManageListener implements BaseQuickAdapter.OnItemClickListener<Object>, TvRecyclerView.OnInBorderKeyEventListener {
    public final FileManageDialog owner;
    public final int kind;

    public FileManageListener(FileManageDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        switch (kind) {
            case 0 -> {
                // Removes crumbs from the end until the clicked crumb is last. For example, with a
                // trail of 4 and position 1, indexes 3 and then 2 are removed, leaving 2 crumbs.
                // Clicking the last crumb removes nothing but still refreshes.
                while (owner.pathAdapter.getCount() > position + 1) {
                    owner.pathAdapter.removeAt(owner.pathAdapter.getCount() - 1);
                }
                owner.refreshList();
            }
            case 1 -> {
                // The clicked folder is appended, so it becomes the last crumb and the next folder
                // listed.
                owner.pathAdapter.add(adapter.getItem(position));
                owner.refreshList();
            }
            default -> { }
        }
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        switch (kind) {
            case 2 -> {
                // Pressing down from the path row enters the folder grid only when the grid has
                // entries. Otherwise the code falls through to false.
                if (direction == View.FOCUS_DOWN && owner.fileAdapter.getCount() > 0) return owner.fileList.requestFocus();
            }
            case 3 -> {
                if (direction == View.FOCUS_UP) return owner.pathList.requestFocus();
            }
            default -> { }
        }
        // Returning false lets focus move as usual for other directions and kinds.
        return false;
    }
}
