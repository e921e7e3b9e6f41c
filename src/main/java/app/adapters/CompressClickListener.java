package app.adapters;

import android.view.View;

import holder.ItemViewHolder;

/** Click handlers picked by kind; the dialogs add theirs. */
public final class CompressClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public CompressClickListener(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // A switch row: flip it, show its new state, then tell the adapter's listener.
                SwitchItemAdapter adapter = (SwitchItemAdapter) owner;
                SwitchItem item = (SwitchItem) first;
                ItemViewHolder holder = (ItemViewHolder) second;
                item.checked = !item.checked;
                holder.setImageResource(2131297070, item.checked ? 2131165340 : 2131165339);
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onClick(adapter, v, holder.getBindingAdapterPosition());
                }
            }
            default -> { }
        }
    }
}
