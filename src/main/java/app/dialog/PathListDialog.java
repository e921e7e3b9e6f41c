/*
 * Shows AppState.instance.folderList in a vertical TvRecyclerView once onCreate runs. Item clicks
 * go to a ListClickHandler holding this dialog, while border-key and item-selection events go to
 * their own listeners. The FileTypeCallback is only stored here, for code that receives the
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import app.adapters.SimpleItemAdapter;
import app.core.AppState;
import app.model.FileTypeCallback;

public final class PathListDialog extends BaseDialog2 {

    public final Context viewContext;
    public final FileTypeCallback callback;
    public TvRecyclerView recyclerView;
    public SimpleItemAdapter adapter;
    
    public PathListDialog(final Activity activity, final Context context, final FileTypeCallback callback) {
        super(activity, context);
        this.setContentView(2131492941);
        // Kept separately because onCreate builds the layout manager from this context.
        this.viewContext = context;
        this.callback = callback;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.recyclerView = (TvRecyclerView)this.findViewById(2131297086);
        this.adapter = new SimpleItemAdapter();
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.viewContext, V7LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // The rows come from the shared application state rather than from the constructor's
        // arguments.
        this.adapter.setItems(AppState.instance.folderList);
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(11, this));
        this.recyclerView.setOnInBorderKeyEventListener(new FolderBorderListener());
        this.recyclerView.setOnItemListener(new ItemSelectListener());
    }


}
