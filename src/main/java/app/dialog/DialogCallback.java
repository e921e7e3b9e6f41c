package app.dialog;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** A click or long click on an operation menu entry: the menu closes and its presenter runs the entry. */
public final class DialogCallback implements BaseQuickAdapter.OnItemClickListener<Object>, BaseQuickAdapter.OnItemLongClickListener<Object> {
    public final GridListDialog dialog;

    public DialogCallback(GridListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        dialog.dismiss();
        dialog.presenter.onOperation((String) adapter.getItem(position));
    }

    @Override
    public boolean onLongClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        onClick(adapter, view, position);
        return true;
    }
}
