/*
 * Shows a fixed vertical list of eight reboot and shutdown entries, each pairing a label with an
 * adb command string, and puts focus on the first row. Item clicks, border key events and item
 * focus events each go to a separate handler object. The shown code only holds the commands as
 * list data and does not run them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListClickHandler;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

import app.adapters.RebootItem;
import app.adapters.ShutdownAdapter;
import drawable.DrawableLoader;

public final class RebootDialog extends BaseDialog2 {
    public TvRecyclerView recyclerView;
    public ShutdownAdapter adapter;


    public RebootDialog(Activity activity, Context context) {
        super(activity, context, 2131492952, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.recyclerView = (TvRecyclerView) findViewById(2131297086);
        this.adapter = new ShutdownAdapter();
        this.recyclerView.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        // Labels repeat ("重启", "关机") across three command variants, so rows are told apart only by
        // their command and position, from "adb reboot" at index 0 to "adb reboot bootloader" at
        // index 7.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RebootItem("重启", "adb reboot"));
        arrayList.add(new RebootItem("关机", "adb reboot -p"));
        arrayList.add(new RebootItem("重启", "adb shell reboot"));
        arrayList.add(new RebootItem("关机", "adb shell reboot -p"));
        arrayList.add(new RebootItem("重启", "adb shell svc power reboot"));
        arrayList.add(new RebootItem("关机", "adb shell svc power shutdown"));
        arrayList.add(new RebootItem("recovery", "adb reboot recovery"));
        arrayList.add(new RebootItem("bootloader", "adb reboot bootloader"));
        adapter.setItems(arrayList);
        this.recyclerView.setAdapter(adapter);
        // Focus is requested first and row 0 selected afterwards, so the dialog opens on the first
        // entry.
        this.recyclerView.requestFocus();
        this.recyclerView.setSelection(0);
        DividerItemDecoration divider = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(DrawableLoader.load(this.context, 2131165352));
        this.recyclerView.addItemDecoration(divider);
        this.adapter.setOnItemClickListener(new ListClickHandler(16, this));
        this.recyclerView.setOnInBorderKeyEventListener(new BorderKeyListener2());
        this.recyclerView.setOnItemListener(new ItemListener());
    }

}
