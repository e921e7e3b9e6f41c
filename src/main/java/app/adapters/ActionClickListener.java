package app.adapters;

import android.view.View;

import holder.ItemViewHolder;

/** Click handlers picked by kind; the dialogs add theirs. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object view;

    public ActionClickListener(Object target, int kind, Object view) {
        this.target = target;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // A switch row's image: clicking it clicks the row.
            case 0 -> ((ItemViewHolder) view).getView(2131296969).performClick();
            default -> { }
        }
    }
}
