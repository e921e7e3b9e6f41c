/*
 * Grid dialog with one cell per position. onCreate fills a PageIndexAdapter with count empty
 * entries laid out in the given number of columns, selects initialPosition and sends clicks to
 * ListClickHandler(6) with this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.adapters.PageIndexAdapter;
import callback.ClickCallback;

public final class NumberGridDialog extends BaseDialog {
    public final ClickCallback callback;
    public final int count;
    public final int initialPosition;
    public final int columns;

    public TvRecyclerView recyclerView;
    public PageIndexAdapter adapter;

    public NumberGridDialog(Activity activity, Context context, int count, int index, int columns, ClickCallback callback) {
        super(activity, context, R.layout.dialog_page_grid);
        this.callback = callback;
        this.count = count;
        this.initialPosition = index;
        this.columns = columns;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter receives the starting index and a flag that is false only when the grid has
        // five columns.
        this.adapter = new PageIndexAdapter(this.initialPosition, this.columns != 5);

        this.recyclerView = (TvRecyclerView) findViewById(R.id.tv_list_view);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new V7GridLayoutManager(this.context, this.columns));
        this.recyclerView.setAdapter(adapter);
        // Adds count blank entries, so 20 entries in 5 columns fill 4 rows. No text is stored, and
        // the adapter's only per-dialog data is the starting index and the flag.
        for (int i = 0; i < this.count; i++) {
            this.adapter.add("");
        }
        // The selection is set after the entries exist, so any index below count points at a real
        // cell.
        this.recyclerView.setSelection(this.initialPosition);
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(6, this));
        this.recyclerView.setOnItemListener(new ItemClickHandler());
        this.recyclerView.setOnInBorderKeyEventListener(new BorderKeyHandler());
    }
}
