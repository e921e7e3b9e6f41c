/*
 * Shows a ToolbarItemAdapter list in a mode 0 dialog and routes item clicks to ListClickHandler
 * with code 22.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListClickHandler;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yunpan.appmanage.R;

import app.adapters.ToolbarItemAdapter;

public final class SimpleListDialog extends BaseDialog2 {
    public TvRecyclerView recyclerView;
    public ToolbarItemAdapter adapter;
    public String label = "", summary = "";
    public SimpleListDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_list, 0);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in the constructor, so it stays null until the
        // dialog is first created.
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ToolbarItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListClickHandler(22, this));
    }

}
