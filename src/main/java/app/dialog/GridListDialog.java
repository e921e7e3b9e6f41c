/*
 * Shows a two-column grid of OperationMenuAdapter items in a mode 0 dialog, with the empty-state
 * view hidden at start. Clicks and long clicks both go to DialogCallback objects bound to this
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yunpan.appmanage.R;

import app.adapters.OperationMenuAdapter;
import recycler.ItemAdapter;
import app.presenter.ListPresenter;

public final class GridListDialog extends BaseDialog2 {
    public RecyclerView recyclerView;
    public OperationMenuAdapter adapter;
    public String title = "";
    public TextView emptyView;
    public ListPresenter presenter;

    public GridListDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_list_grid, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.gridRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        adapter = new OperationMenuAdapter();
        recyclerView.setAdapter(adapter);
        // Listeners are registered through the ItemAdapter type, and each gets its own
        // DialogCallback.
        ItemAdapter baseAdapter = adapter;
        baseAdapter.setOnItemClickListener(new DialogCallback(this));
        baseAdapter.setOnItemLongClickListener(new DialogCallback(this));
    }
}
