package util;

import androidx.emoji2.text.RootShell;

/** Holds the root shell helper. */
public final class AppSettings {
    public static final RootShell rootHelper = new RootShell();

    private AppSettings() {
    }
}
