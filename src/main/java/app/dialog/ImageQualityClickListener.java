/*
 * Applies an icon display choice in the same order every time. It sets the field on the shared
 * Settings, writes the same value to the store under its key, and calls apply. It then posts an
 * event on the bus so listeners can redraw. Kind 1 also resets the dialog's own title, boxes and
 * option list.
 */
package app.dialog;

import android.view.View;

import androidx.leanback.widget.QualityClickHandler;

import app.bus.EventBusHelper;
import app.core.AppState;
import app.core.Settings;

/**
 * Clicks of the icon settings dialog: 0 the show-icon box, 1 back to the defaults, 2 the show-name
 * box.
 */
public final class ImageQualityClickListener implements View.OnClickListener {
    public final ImageQualityDialog dialog;
    public final int kind;

    public ImageQualityClickListener(ImageQualityDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Settings settings = AppState.AppSettings;
        switch (kind) {
            case 0 -> {
                // By the time this listener runs, the checkbox click has already toggled the box,
                // so the saved value is the new state.
                settings.showIcon = dialog.cb_showIcon.isChecked();
                settings.store.putBoolean("mShowIcon", settings.showIcon);
                settings.apply();
                EventBusHelper.getInstance().post("style");
            }
            case 1 -> {
                // The reset sets show-icon, show-label and size level 1 both in memory and in the
                // store, so the two agree after apply.
                settings.showIcon = true;
                settings.showLabel = true;
                settings.iconSizeLevel = 1;
                settings.store.putBoolean("mShowIcon", true);
                settings.store.putBoolean("mShowLabel", true);
                settings.store.putInt("mIconSizeLevel", 1);
                settings.apply();
                // The dialog's own imgQuality and its title are set to level 1 as well. The title
                // takes its name from index 1 of QUALITY.
                dialog.imgQuality = 1;
                dialog.title.setText("切换图标质量(" + QualityClickHandler.QUALITY[1] + ")");
                dialog.cb_showIcon.setChecked(true);
                dialog.cb_showLabel.setChecked(true);
                // The options are reloaded from settings and the whole list is redrawn so its rows
                // reflect the reset.
                dialog.optionAdapter.setItems(settings.getItems());
                dialog.optionAdapter.notifyDataSetChanged();
                // This posts "quality" rather than "style" because the size level changed too.
                EventBusHelper.getInstance().post("quality");
            }
            case 2 -> {
                settings.showLabel = dialog.cb_showLabel.isChecked();
                settings.store.putBoolean("mShowLabel", settings.showLabel);
                settings.apply();
                EventBusHelper.getInstance().post("style");
            }
            default -> { }
        }
    }
}
