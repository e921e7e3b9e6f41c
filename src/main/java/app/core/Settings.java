package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.yunpan.appmanage.base.App;

/** The program's settings, persisted in SharedPreferences under the keys the dialogs write. */
public final class Settings {
    public final SharedPreferences prefs;
    /** Bar mode 0..4: 全屏, 半透, 全透, 无状态, 全透2. */
    public int barMode;
    /** Display height that sizes the dialogs, in px. */
    public int windowHeight;

    public Settings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        barMode = prefs.getInt("mBarMode", 0);
        windowHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public Settings() {
        this(App.instance);
    }
}
