/*
 * Shows a list of toolbar items as a focusable grid whose column count follows the number of
 * items. The first item is selected and focused as soon as the dialog is constructed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.adapters.ToolbarItemAdapter;

public final class GridDialog2 extends BaseDialog2 {
    public final ToolbarItemAdapter adapter;
    public final Context context;
    public final List items;
    public final TvRecyclerView optionList;

    public GridDialog2(Activity activity, Context context, ArrayList arrayList) {
        super(activity, context);
        setContentView(R.layout.grid_dialog);
        this.context = context;
        this.items = arrayList;
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(R.id.img_option_list);
        this.optionList = tvRecyclerView;
        tvRecyclerView.setHasFixedSize(true);
        // A horizontal spacing of 20 is set directly on the view's field.
        this.optionList.mHorizontalSpacingWithMargins = 20;
        // Fewer than 7 items put every item in one row, so 4 items give 4 columns, and more than
        // 10 items give 6 columns. For 7 to 10 items neither quotient is 0 (8 / 6 = 1, 8 / 5 = 1),
        // so those sizes get 4 columns.
        if (arrayList.size() < 7) {
            this.optionList.setLayoutManager(new V7GridLayoutManager(context, arrayList.size()));
        } else if (arrayList.size() > 10) {
            this.optionList.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (arrayList.size() / 6 == 0) {
            this.optionList.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (arrayList.size() / 5 == 0) {
            this.optionList.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else {
            this.optionList.setLayoutManager(new V7GridLayoutManager(context, 4));
        }
        ToolbarItemAdapter toolbarItemAdapter = new ToolbarItemAdapter();
        this.adapter = toolbarItemAdapter;
        this.optionList.setAdapter(toolbarItemAdapter);
        this.adapter.setItems(arrayList);
        this.optionList.setOnItemListener(new GridItemListener());
        this.optionList.setOnInBorderKeyEventListener(new GridBorderKeyListener());
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(7, this));
        this.optionList.setFocusable(true);
        this.optionList.setSelection(0);
        this.optionList.requestFocus();
    }
}
