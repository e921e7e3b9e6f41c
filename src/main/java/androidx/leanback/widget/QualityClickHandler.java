package androidx.leanback.widget;

import android.view.View;

import app.bus.EventBusHelper;
import app.core.AppState;
import app.core.Settings;
import app.dialog.ImageQualityDialog;

/** The app's click handlers (not leanback's), picked by kind. */
public final class QualityClickHandler implements View.OnClickListener {
    public static final String[] QUALITY = {"低", "中", "高", "2K", "4K"};
    public final int kind;
    public final Object owner;

    public QualityClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Icon quality goes round 低, 中, 高, 2K, 4K; saved, and the app list makes its icons again.
            case 5 -> {
                ImageQualityDialog dialog = (ImageQualityDialog) owner;
                dialog.imgQuality = (dialog.imgQuality + 1) % QUALITY.length;
                dialog.title.setText("切换图标质量(" + QUALITY[dialog.imgQuality] + ")");
                Settings settings = AppState.AppSettings;
                settings.iconSizeLevel = dialog.imgQuality;
                settings.store.putInt("mIconSizeLevel", dialog.imgQuality);
                settings.apply();
                EventBusHelper.getInstance().post("quality");
            }
            default -> { }
        }
    }
}
