/*
 * Runs the detail panel's actions on the panel's selectedItem by reusing the static helpers of
 * AppActionHandler; any title not matched closes the panel.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

import androidx.emoji2.text.RootShell;

import app.adapters.ActionItem;
import app.adapters.AppInfo;

/** An action chosen in the detail panel, run on the panel's app. */
public final class AppInfoItemListener implements BaseQuickAdapter.OnItemClickListener<Object> {
    public final AppInfoDialog dialog;

    public AppInfoItemListener(AppInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(BaseQuickAdapter<Object, ?> adapter, View view, int position) {
        AppInfo app = dialog.selectedItem;
        // Changes are reported only to an activity that implements AppActionListener. Otherwise
        // null is passed, and done skips it.
        AppActionListener listener = dialog.activity instanceof AppActionListener ? (AppActionListener) dialog.activity : null;
        switch (((ActionItem) adapter.getItem(position)).title) {
            case "启动" -> AppActionHandler.launch(dialog.activity, app);
            // With root, a plain pm uninstall is sent. Through adb, -k --user 0 removes the app
            // only for user 0 and keeps its data.
            case "卸载" -> AppActionHandler.command(dialog, app, listener, (RootShell.isRootAvailable() ? "pm uninstall " : "pm uninstall -k --user 0 ") + app.packageName, "已卸载");
            case "提取" -> AppActionHandler.extract(app);
            default -> dialog.dismiss();
        }
    }
}
