/*
 * Saves a settings switch after its row has already flipped it. The new state is read from the
 * adapter item at the clicked position. It is written to the matching Settings field and store
 * key, and apply runs once at the end. Row 1 is the exception when switched on. It opens a text
 * dialog with this object as its helper and returns without applying, and onText later stores the
 * typed password.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adapters.SwitchItem;
import app.adapters.SwitchItemAdapter;
import app.core.AppState;
import app.core.Settings;

/**
 * A click on one of the settings dialog's switches, which the row has already flipped: saves it.
 * Rows 0..4 are 车机显示主页键, 使用需密码验证, 按返回键不关闭, 不使用root模式, 禁用命令式安装.
 */
public final class ListSelectionListener implements BaseQuickAdapter.OnItemClickListener<Object>, TextHelper {
    public final AdbPortDialog dialog;
    public final SwitchItemAdapter adapter;
    public final TvRecyclerView listView;

    public ListSelectionListener(AdbPortDialog dialog, SwitchItemAdapter adapter, TvRecyclerView listView) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> a, View view, int position) {
        // The row's item already holds the flipped value, so on is the state the user just chose.
        boolean on = ((SwitchItem) adapter.items.get(position)).checked;
        Settings settings = AppState.AppSettings;
        switch (position) {
            case 0 -> {
                settings.carHomeKey = on;
                settings.store.putBoolean("mCarHomeKey", on);
            }
            case 1 -> {
                // Turning it on asks for the password; turning it off forgets it.
                if (on) {
                    // The early return below skips apply; nothing is saved until onText receives
                    // the text.
                    EditTextDialog input = new EditTextDialog(dialog.ownerActivity, dialog.appContext);
                    input.helper = this;
                    input.show();
                    input.titleView.setText("设置使用密码");
                    return;
                }
                // Switching it off stores an empty password, both in memory and in the store.
                settings.password = "";
                settings.store.putString("mPassword", "");
            }
            case 2 -> {
                settings.backKeepsOpen = on;
                settings.store.putBoolean("mBackKeepsOpen", on);
            }
            case 3 -> {
                settings.noRoot = on;
                settings.store.putBoolean("mNoRoot", on);
                // After the flag changes, rootHelper.start runs on the shared executor instead of
                // on the click thread.
                task.TaskExecutor.executor.execute(util.AppSettings.rootHelper::start);
            }
            // The default branch covers row 4 and any later position.
            default -> {
                settings.disableCommandInstall = on;
                settings.store.putBoolean("mDisableCommandInstall", on);
            }
        }
        // This single apply covers the store writes of rows 0, 2, 3, the default branch and row
        // 1's off branch.
        settings.apply();
    }

    /** The password typed for the switch 使用需密码验证. */
    @Override
    public void onText(String text) {
        Settings settings = AppState.AppSettings;
        // The text is stored as given, in memory and in the store, then applied.
        settings.password = text;
        settings.store.putString("mPassword", text);
        settings.apply();
    }
}
