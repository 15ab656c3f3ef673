package com.prinorix.init;

import androidx.core.splashscreen.SplashScreen;

import com.prinorix.app.App;

/** Keeps the system splash screen up until the app is initialized. */
public final class InitListener implements SplashScreen.KeepOnScreenCondition {
    public static final InitListener INSTANCE = new InitListener();

    @Override
    public boolean shouldKeepOnScreen() {
        return App.instance == null || !App.instance.initialized.get();
    }
}
