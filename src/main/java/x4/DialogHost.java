/*
 * The constructor fills the grid from AppState.instance.appList, skipping apps with a null or
 * empty package name and apps marked uninstalled. onCreate lays the apps out four to a row, where
 * a click toggles an app's tick, and adds one focusable text button per action. start collects the
 * ticked apps, refuses an empty choice with a toast, and otherwise closes this dialog before
 * handing the apps, the action text and this dialog to BatchAppDialog.
 */
package x4;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.yunpan.appmanage.R;
import com.yunpan.appmanage.ui.AppActivity;

import java.util.ArrayList;

import app.adapters.AppInfo;
import app.adapters.ImageItemAdapter;
import app.core.AppState;
import app.dialog.BatchAppDialog;
import app.util.ToastHelper;

/**
 * Chooses the apps of a batch (Enter ticks an app) and its action (重置, 提取, 缓存, 卸载), then
 * runs it in a BatchAppDialog, which reports back to the app list screen held here.
 */
public final class DialogHost extends Dialog {
    public final AppActivity activity;
    public final ImageItemAdapter adapter = new ImageItemAdapter();

    public DialogHost(AppActivity activity, AppInfo first) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        for (Object o : AppState.instance.appList) {
            AppInfo app = (AppInfo) o;
            if (app.packageName != null && !app.packageName.isEmpty() && !app.uninstalled) {
                // Each listed app's tick is overwritten, so ticks left by an earlier batch do not
                // carry over; only first starts ticked, and none does if first is null or was
                // filtered out.
                app.selected = app == first;
                adapter.add(app);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_select);
        TvRecyclerView list = findViewById(R.id.select_list);
        list.setLayoutManager(new V7GridLayoutManager(getContext(), 4));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            AppInfo app = (AppInfo) a.getItem(position);
            // Toggles the tick in place and rebinds just that tile.
            app.selected = !app.selected;
            a.notifyItemChanged(position);
        });
        LinearLayout actions = findViewById(R.id.select_actions);
        // The button text itself is passed to start and on to BatchAppDialog, so these labels also
        // serve as the action names.
        for (String action : new String[]{"重置", "提取", "缓存", "卸载"}) {
            TextView button = new TextView(getContext());
            button.setText(action);
            button.setTextSize(18);
            button.setPadding(24, 12, 24, 12);
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(R.drawable.item_background);
            // Focusable so the D-pad can move onto the buttons.
            button.setFocusable(true);
            button.setOnClickListener(v -> start(action));
            actions.addView(button);
        }
    }

    /** Runs action over the ticked apps. */
    public void start(String action) {
        ArrayList<AppInfo> chosen = new ArrayList<>();
        // Reads the adapter's rows, so both the tick set in the constructor and any clicks since
        // are counted.
        for (Object o : adapter.getItems()) {
            if (((AppInfo) o).selected) {
                chosen.add((AppInfo) o);
            }
        }
        if (chosen.isEmpty()) {
            ToastHelper.show("请先选择应用");
            return;
        }
        // This dialog closes before the batch dialog opens; it is still passed along as the
        // batch's last argument.
        dismiss();
        new BatchAppDialog(activity, activity, chosen, action, this).show();
    }
}
