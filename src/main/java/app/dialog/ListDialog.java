/*
 * Lists the failed tasks passed in by the caller in a vertical list with dividers. `onCreate`
 * wires the OK button and the item clicks to shared handlers that receive this dialog. Nothing is
 * loaded here; the list is shown as given.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.adapters.FailedTaskAdapter;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import java.util.List;

public final class ListDialog extends BaseDialog {
    public FailedTaskAdapter adapter;

    /**
     * The caller's list, handed unchanged to the adapter.
     */
    public final List items;

    public TvRecyclerView recyclerView;

    public ListDialog(Activity activity, Context context, List list) {
        super(activity, context, 2131492930);
        this.items = list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OK handler receives this dialog so it can act on it.
        this.findViewById(R.id.ok_button).setOnClickListener(new com.google.android.material.datepicker.DialogClickHandler(3, this));

        this.recyclerView = findViewById(R.id.dialog_recycler_view);
        this.adapter = new FailedTaskAdapter();
        recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        adapter.setItems(this.items);
        this.recyclerView.setAdapter(this.adapter);

        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this.context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, 2131165352));
        this.recyclerView.addItemDecoration(itemDecoration);

        // Item clicks reach a shared list handler that receives this dialog.
        adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(9, this));
    }
}
