package app.core;

/** Holds the settings, reached from everywhere. */
public final class AppState {
    public static final Settings AppSettings = new Settings();
    public static final Settings config = AppSettings;
    public static final Settings settings = AppSettings;
}
