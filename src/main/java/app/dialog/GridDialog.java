/*
 * Two-column operation menu on a plain AndroidX RecyclerView. onCreate binds an empty
 * OperationMenuAdapter and routes item clicks to ListClickHandler(21) with this dialog. Entries
 * have to be added through the public adapter field after onCreate.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ConnectionConfig;
import app.adapters.OperationMenuAdapter;

import model.Device;
import ui.FileSource;

public final class GridDialog extends BaseDialog2 {
    public ConnectionConfig selectedItem;
    public FileSource holder;
    public Device decorator;

    public RecyclerView recyclerView;
    public OperationMenuAdapter adapter;

    public GridDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_operation_menu, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the AndroidX RecyclerView and GridLayoutManager rather than TvRecyclerView, so no
        // focus or border-key listeners are set here.
        this.recyclerView = (RecyclerView) findViewById(R.id.lv_list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.adapter = new OperationMenuAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(21, this));
    }
}
