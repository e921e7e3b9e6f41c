package util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Device-wide helpers: system bars, storage, sizes and file types. */
public final class DeviceState {
    private DeviceState() {
    }

    /**
     * Applies bar mode 0..4 (全屏, 半透, 全透, 无状态, 全透2) to a window; a dialog's window
     * keeps the activity's bars behind it.
     */
    public static void applyBarMode(Window window, Context context, int mode, boolean dialog) {
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        switch (mode) {
            case 0 -> flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            case 1 -> window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            case 2, 4 -> {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.setStatusBarColor(Color.TRANSPARENT);
                if (mode == 4) {
                    flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    window.setNavigationBarColor(Color.TRANSPARENT);
                }
            }
            default -> window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decor.setSystemUiVisibility(flags);
    }
}
