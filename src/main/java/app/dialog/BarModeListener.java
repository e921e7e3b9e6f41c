/*
 * Handles item clicks on the two checkable lists of AdbPortDialog. Each click moves the check mark
 * from the old index to the clicked one, stores the new index in AppState.AppSettings and applies
 * it at once. The dialog's barMode and appBackgroundMode fields are the shared state: each branch
 * reads the old index from them before overwriting it. A bar-mode change restyles both the dialog
 * and activity windows and recomputes the saved bar height. A background change swaps the activity
 * window's drawable.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.yunpan.appmanage.R;

import app.adapters.CheckItem;
import app.adapters.CheckableAdapter;
import app.core.AppState;
import app.core.Settings;
import app.util.ListUtil;
import util.DeviceState;

// Mode 0 handles the bar mode list, any other mode the app background list.
public final class BarModeListener implements BaseQuickAdapter.OnItemClickListener<Object> {
    /**
     * 0 selects the bar-mode branch; AdbPortDialog passes 1 for the background list.
     */
    public final int mode;
    public final AdbPortDialog owner;
    public final CheckableAdapter adapter;

    public BarModeListener(AdbPortDialog adbPortDialog, CheckableAdapter checkableAdapter, int i) {
        this.mode = i;
        this.owner = adbPortDialog;
        this.adapter = checkableAdapter;
    }

    @Override
    public final void onClick(BaseQuickAdapter<Object, ?> itemAdapter, View view, int i) {
        switch (this.mode) {
            case 0:
                AdbPortDialog adbPortDialog = this.owner;
                // Clicking the entry that is already checked does nothing.
                if (adbPortDialog.barMode != i) {
                    CheckableAdapter checkableAdapter = this.adapter;
                    // The old index is read before barMode is overwritten. Reversing these steps
                    // would uncheck the newly clicked item instead of the old one.
                    CheckItem checkItem = (CheckItem) ListUtil.get(adbPortDialog.barMode, checkableAdapter.items);
                    checkItem.checked = false;
                    checkableAdapter.setItem(adbPortDialog.barMode, checkItem);
                    adbPortDialog.barMode = i;
                    CheckItem checkItem2 = (CheckItem) ListUtil.get(i, checkableAdapter.items);
                    checkItem2.checked = true;
                    checkableAdapter.setItem(adbPortDialog.barMode, checkItem2);
                    Settings settings = AppState.AppSettings;
                    settings.barMode = i;
                    try {
                        // A failing store write is ignored; the in-memory barMode and apply still
                        // take effect.
                        settings.store.putInt("mBarMode", i);
                    } catch (Exception e) {
                    }
                    settings.apply();
                    Window window = adbPortDialog.getWindow();
                    Context context = adbPortDialog.appContext;
                    // Applied first to the dialog window with true, then to the activity window
                    // with false.
                    DeviceState.applyBarMode(window, context, i, true);
                    Activity activity = adbPortDialog.ownerActivity;
                    DeviceState.applyBarMode(activity.getWindow(), context, i, false);
                    // The height is re-read after the bar mode changes. For example, a 120 px
                    // toolbar with a 48 px status bar holder stores 168 when not full screen, and
                    // only 120 when full screen.
                    if (AppState.AppSettings.fullScreen) {
                        Settings settings2 = AppState.AppSettings;
                        settings2.barHeight = activity.findViewById(R.id.application_normal_toolbar_layout5).getHeight();
                        return;
                    }
                    Settings settings3 = AppState.AppSettings;
                    int height = activity.findViewById(R.id.statusBarHolder).getHeight();
                    settings3.barHeight = activity.findViewById(R.id.application_normal_toolbar_layout5).getHeight() + height;
                    return;
                }
                return;
            default:
                AdbPortDialog adbPortDialog2 = this.owner;
                // Same steps as the bar-mode branch, using appBackgroundMode as the old index.
                if (adbPortDialog2.appBackgroundMode != i) {
                    CheckableAdapter checkableAdapter2 = this.adapter;
                    CheckItem checkItem3 = (CheckItem) ListUtil.get(adbPortDialog2.appBackgroundMode, checkableAdapter2.items);
                    checkItem3.checked = false;
                    checkableAdapter2.setItem(adbPortDialog2.appBackgroundMode, checkItem3);
                    adbPortDialog2.appBackgroundMode = i;
                    CheckItem checkItem4 = (CheckItem) ListUtil.get(i, checkableAdapter2.items);
                    checkItem4.checked = true;
                    checkableAdapter2.setItem(adbPortDialog2.appBackgroundMode, checkItem4);
                    // The dialog's stored window belongs to the owner activity, so the activity
                    // background is the one that changes.
                    Window window2 = adbPortDialog2.window;
                    // Indexes 0 to 4 map to five drawables. Any other index leaves the background
                    // as it was but is still saved below.
                    if (i == 0) {
                        window2.setBackgroundDrawableResource(R.drawable.stash);
                    } else if (i == 1) {
                        window2.setBackgroundDrawableResource(R.drawable.bg1);
                    } else if (i == 2) {
                        window2.setBackgroundDrawableResource(R.drawable.bg2);
                    } else if (i == 3) {
                        window2.setBackgroundDrawableResource(R.drawable.bg3);
                    } else if (i == 4) {
                        window2.setBackgroundDrawableResource(R.drawable.bg4);
                    }
                    Settings settings4 = AppState.AppSettings;
                    settings4.appBackground = i;
                    // Store failures are ignored; the in-memory appBackground and apply still take
                    // effect.
                    try {
                        settings4.store.putInt("mAppBackground", i);
                    } catch (Exception e2) {
                    }
                    settings4.apply();
                    return;
                }
                return;
        }
    }
}
