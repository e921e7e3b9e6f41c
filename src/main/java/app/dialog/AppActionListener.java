package app.dialog;

import app.adapters.AppInfo;

/** Told when an action changed an app (its state, or that it is gone), so its list can follow. */
public interface AppActionListener {
    void onAppChanged(AppInfo app);
}
