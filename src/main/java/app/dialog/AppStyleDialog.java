/*
 * Lets the user pick one of four icon styles and one of two click-app choices. Each current choice
 * is marked by showing one indicator view and hiding its siblings. onCreate wires the six holder
 * views to onClick and draws both indicators from AppState.AppSettings. onClick saves the new
 * choice and then redraws from it. Only style changes are announced, by posting the string "style"
 * on the event bus.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yunpan.appmanage.R;

import app.bus.EventBusHelper;
import app.core.AppState;
import app.core.Settings;

/**
 * Serves as the click listener for all six holder views itself.
 */
public final class AppStyleDialog extends BaseDialog2 implements View.OnClickListener {
    public AppStyleDialog(Activity activity, Context context) {
        super(activity, context, 0, 1);
        setContentView(R.layout.dialog_app_style);
    }

    /**
     * Exactly one of app_open and app_open2 is visible; it marks the
     * current clickApp value.
     */
    public final void updateClickAppViews() {
        if (AppState.AppSettings.clickApp) {
            findViewById(R.id.app_open).setVisibility(View.VISIBLE);
            findViewById(R.id.app_open2).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.app_open).setVisibility(View.GONE);
        findViewById(R.id.app_open2).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the indicator for style i and hides the other three, for i from 1 to 4. Any other
     * value, such as 0, leaves every indicator as it was, so a stored iconStyle outside 1 to 4
     * shows nothing on open.
     */
    public final void updateStyleViews(int i) {
        if (i == 1) {
            findViewById(R.id.style_viewpager).setVisibility(View.VISIBLE);
            findViewById(R.id.style_viewpager2).setVisibility(View.GONE);
            findViewById(R.id.style5).setVisibility(View.GONE);
            findViewById(R.id.style6).setVisibility(View.GONE);
            return;
        }
        if (i == 2) {
            findViewById(R.id.style_viewpager).setVisibility(View.GONE);
            findViewById(R.id.style_viewpager2).setVisibility(View.VISIBLE);
            findViewById(R.id.style5).setVisibility(View.GONE);
            findViewById(R.id.style6).setVisibility(View.GONE);
            return;
        }
        if (i == 3) {
            findViewById(R.id.style_viewpager).setVisibility(View.GONE);
            findViewById(R.id.style_viewpager2).setVisibility(View.GONE);
            findViewById(R.id.style5).setVisibility(View.VISIBLE);
            findViewById(R.id.style6).setVisibility(View.GONE);
            return;
        }
        if (i == 4) {
            findViewById(R.id.style_viewpager).setVisibility(View.GONE);
            findViewById(R.id.style_viewpager2).setVisibility(View.GONE);
            findViewById(R.id.style5).setVisibility(View.GONE);
            findViewById(R.id.style6).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each style holder follows the same order: update the indicator, save the style, then
        // post "style" on the event bus.
        if (view.getId() == R.id.style_viewpager_holder) {
            updateStyleViews(1);
            // Saved after the indicator is redrawn; unlike the click-app branches, the view update
            // here uses i directly rather than re-reading the setting.
            AppState.AppSettings.setStyle(1);
            EventBusHelper.getInstance().post("style");
            return;
        }
        if (view.getId() == R.id.style_viewpager2_holder) {
            updateStyleViews(2);
            AppState.AppSettings.setStyle(2);
            EventBusHelper.getInstance().post("style");
            return;
        }
        if (view.getId() == R.id.style5_holder) {
            updateStyleViews(3);
            AppState.AppSettings.setStyle(3);
            EventBusHelper.getInstance().post("style");
            return;
        }
        if (view.getId() == R.id.style6_holder) {
            updateStyleViews(4);
            AppState.AppSettings.setStyle(4);
            EventBusHelper.getInstance().post("style");
            return;
        }
        // The click-app choices skip the event bus: the value is set in memory, written under
        // mClickApp, applied, and then the indicators are redrawn.
        if (view.getId() == R.id.app_open_holder) {
            Settings settings = AppState.AppSettings;
            settings.clickApp = true;
            // A failing store write is ignored; the in-memory flag set above still drives
            // updateClickAppViews.
            try {
                settings.store.putBoolean("mClickApp", Boolean.TRUE);
            } catch (Exception unused) {
            }
            settings.apply();
            // Must come after the field is set, because updateClickAppViews reads
            // AppState.AppSettings.clickApp.
            updateClickAppViews();
            return;
        }
        if (view.getId() == R.id.app_open_holder2) {
            Settings settings2 = AppState.AppSettings;
            settings2.clickApp = false;
            try {
                settings2.store.putBoolean("mClickApp", Boolean.FALSE);
            } catch (Exception unused2) {
            }
            settings2.apply();
            // Same order as the branch above, with false.
            updateClickAppViews();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.style_viewpager_holder).setOnClickListener(this);
        findViewById(R.id.style_viewpager2_holder).setOnClickListener(this);
        findViewById(R.id.style5_holder).setOnClickListener(this);
        findViewById(R.id.style6_holder).setOnClickListener(this);
        // Draws the saved style before any click arrives.
        updateStyleViews(AppState.AppSettings.iconStyle);
        findViewById(R.id.app_open_holder).setOnClickListener(this);
        findViewById(R.id.app_open_holder2).setOnClickListener(this);
        // Draws the saved click-app choice the same way.
        updateClickAppViews();
    }
}
