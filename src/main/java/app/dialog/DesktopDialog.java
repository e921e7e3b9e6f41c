/*
 * Shows a titled vertical list of apps for choosing the default launcher ("设置默认桌面"). The
 * constructor keeps the context and the list, and `onCreate` builds the recycler view, adapter,
 * divider and listeners from them. A click on an item goes to a shared click handler that receives
 * this dialog, while border key events and item focus events go to separate listeners.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.adapters.AppListAdapter;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.yunpan.appmanage.R;

import java.util.ArrayList;
import java.util.List;

public final class DesktopDialog extends BaseDialog2 {
    public AppListAdapter adapter;

    public final Context dialogContext;
    /**
     * Shown unchanged by the adapter; the caller's list is passed straight to `setItems`.
     */
    public final List items;

    public TvRecyclerView recyclerView;

    public DesktopDialog(Activity activity, Context context, ArrayList list) {
        super(activity, context);
        this.setContentView(2131492943);
        this.dialogContext = context;
        this.items = list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView titleView = (TextView) this.findViewById(R.id.dialog_title_view);
        titleView.setText("设置默认桌面");
        this.recyclerView = findViewById(R.id.dialog_recycler_view);
        this.adapter = new AppListAdapter();
        // A vertical list that is not reversed, so items appear top to bottom in list order.
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.dialogContext, V7LinearLayoutManager.VERTICAL, false));
        adapter.setItems(this.items);
        this.recyclerView.setAdapter(this.adapter);

        // Draws a custom drawable between rows instead of the default divider.
        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this.dialogContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this.dialogContext, 2131165352));
        this.recyclerView.addItemDecoration(itemDecoration);

        // The shared handler gets this dialog, so it can read the adapter and close the dialog.
        adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(12, this));
        this.recyclerView.setOnInBorderKeyEventListener(new AppItem());
        this.recyclerView.setOnItemListener(new DesktopItemListener());
    }
}
