package app.adapters;

import android.view.View;
import android.widget.EditText;

import java.io.File;

import app.dialog.CompressDialog;
import app.util.ToastHelper;

import holder.ItemViewHolder;

/** Click handlers picked by kind. */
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
            // Confirm of the compress dialog: the archive gets the name typed and the format's
            // extension beside the source; an empty name or one that is taken is refused.
            case 1 -> {
                CompressDialog dialog = (CompressDialog) owner;
                String name = ((EditText) first).getText().toString().trim();
                File archive = new File(new File(dialog.sourcePath).getParent(), name + dialog.extension);
                if (name.isEmpty()) {
                    ToastHelper.show("名称不能为空");
                } else if (archive.exists()) {
                    ToastHelper.show("已存在同名的文件");
                } else {
                    dialog.dismiss();
                    dialog.callback.onCompress(dialog.sourcePath, archive.getPath(), dialog.level, ((EditText) second).getText().toString());
                }
            }
            default -> { }
        }
    }
}
