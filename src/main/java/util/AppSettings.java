package util;

import androidx.emoji2.text.w_2;

/** Holds the root shell helper. */
public final class AppSettings {
    public static final w_2 rootHelper = new w_2();

    private AppSettings() {
    }
}
