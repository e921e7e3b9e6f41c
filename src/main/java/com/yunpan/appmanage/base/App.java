package com.yunpan.appmanage.base;

import android.app.Application;

import app.core.AppState;

/** The application: holds the one instance that the helpers reach for a context. */
public final class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppState.AppSettings.load(this);
    }
}
