/*
 * Offers a choice between creating a file and creating a folder. onCreate sets the title and fills
 * a horizontal list with two entries, and a click goes to ListClickHandler(13) together with this
 * dialog, which holds the CreateCallback. Border key events and item focus events go to their own
 * handlers.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.adapters.CategoryIconAdapter;

public final class CreateItemDialog extends BaseDialog {
    public final int mode;
    public final String title;

    public final CreateCallback callback;
    public TvRecyclerView recyclerView;
    public CategoryIconAdapter adapter;

    public CreateItemDialog(Activity activity, Context context, CreateCallback callback) {
        super(activity, context, R.layout.dailog_message);
        // mode is fixed at 2, so the branch in onCreate always runs. The list therefore always
        // gets its horizontal layout manager and its two entries.
        this.mode = 2;
        this.title = "新建(文件/文件夹)";
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        this.recyclerView = (TvRecyclerView) findViewById(R.id.tv_list_view);
        this.adapter = new CategoryIconAdapter();

        if (this.mode == 2) {
            this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.HORIZONTAL, false));
            this.adapter.add("文件");
            this.adapter.add("文件夹");
        }
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new androidx.fragment.app.ListClickHandler(13, this));

        this.recyclerView.setOnInBorderKeyEventListener(new BorderKeyHandlerImpl());
        this.recyclerView.setOnItemListener(new ItemSelectHandler());
    }

}
