/*
 * Shows the options for compressing one source path: an editable archive name, a row of formats, a
 * second text field, a row of compression levels and two buttons. onCreate prefills the name from
 * the source file, wires D-pad moves between each text field and its option row, and hides two
 * option sections that are handed to the format listener. Each option row gets its own click
 * handler. The confirm listener receives both text fields. The extension and level fields start at
 * ".zip" and "标准", the same items pre-checked in their rows.
 */
package app.dialog;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.ArgumentClickHandler;
import androidx.fragment.app.CompressFormatListener;

import com.google.android.material.datepicker.DialogClickHandler;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.File;

import app.adapters.CheckableItemAdapter;
import app.adapters.CompressClickListener;
import app.adapters.OptionItem;
import recycler.ItemAdapter;

public final class CompressDialog extends BaseDialog2 {
    public final CompressCallback callback;
    public final String sourcePath;
    public String extension = ".zip";
    /**
     * Starts at the label of the level item created checked in onCreate.
     */
    public String level = "标准";

    public CompressDialog(Activity activity, Context context, String str, CompressCallback callback) {
        super(activity, context);
        setContentView(2131492961);
        this.callback = callback;
        this.sourcePath = str;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = (LinearLayout) findViewById(2131297102);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(2131297101);
        TvRecyclerView tvRecyclerView2 = (TvRecyclerView) findViewById(2131297148);
        TvRecyclerView tvRecyclerView3 = (TvRecyclerView) findViewById(2131297147);
        EditText editText = (EditText) findViewById(2131297032);
        String name = new File(this.sourcePath).getName();
        // Stripping the extension needs a regular file whose last dot is past index 2:
        // "archive.tar" (dot at 7) becomes "archive", "ab.txt" (dot at 2) stays whole, and
        // directories always keep their full name.
        int lastIndexOf = name.lastIndexOf(".");
        editText.setText(new File(this.sourcePath).isFile() && lastIndexOf > 2 ? name.substring(0, lastIndexOf) : name);
        // Kind 3 of DialogKeyListener: down moves focus into the format row; up is swallowed so
        // focus stays in the name field.
        editText.setOnKeyListener(new DialogKeyListener(3, tvRecyclerView2));
        EditText editText2 = (EditText) findViewById(2131297116);
        // From the second field, down goes to the view the confirm listener is attached to and up
        // goes to the level row.
        editText2.setOnKeyListener(new DialogFocusKeyListener(this, tvRecyclerView3));
        // Both option sections start hidden; the format listener is given both layouts.
        linearLayout2.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        tvRecyclerView2.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.HORIZONTAL, false));
        ItemAdapter formatAdapter = new CheckableItemAdapter();
        tvRecyclerView2.setAdapter(formatAdapter);
        // Formats carry an empty value; the boolean marks the initially checked item, here only
        // ".zip".
        formatAdapter.addItem(new OptionItem(".zip(推荐)", "", true));
        formatAdapter.addItem(new OptionItem(".tar", "", false));
        formatAdapter.addItem(new OptionItem(".7z", "", false));
        formatAdapter.setOnItemClickListener(new CompressFormatListener(this, formatAdapter, linearLayout, linearLayout2));
        tvRecyclerView3.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.HORIZONTAL, false));
        ItemAdapter levelAdapter = new CheckableItemAdapter();
        tvRecyclerView3.setAdapter(levelAdapter);
        // Level labels pair with the value strings "0", "1", "3", "5" and "7"; "标准" with "5" is
        // the one created checked.
        levelAdapter.addItem(new OptionItem("仅存储", "0", false));
        levelAdapter.addItem(new OptionItem("极速", "1", false));
        levelAdapter.addItem(new OptionItem("快速", "3", false));
        levelAdapter.addItem(new OptionItem("标准", "5", true));
        levelAdapter.addItem(new OptionItem("最大", "7", false));
        levelAdapter.setOnItemClickListener(new ArgumentClickHandler(this, 3, levelAdapter));
        // The confirm listener receives both text fields.
        findViewById(2131296998).setOnClickListener(new CompressClickListener(this, editText, editText2, 1));
        findViewById(2131296978).setOnClickListener(new DialogClickHandler(14, this));
    }

}
