package com.prinorix.app;

import android.app.Application;
import android.graphics.Point;
import android.util.DisplayMetrics;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import app.core.di.AppComponent;
import app.main.user.account.UserSession;
import timber.log.Timber;

/**
 * The application. It builds the one service component, reached under several field names, and
 * keeps the start state: initialization, the viewer's country and IP, partner code, session.
 */
public class App extends Application implements androidx.work.Configuration.Provider {
    public static App instance;

    public AppComponent services;
    public AppComponent component;
    public AppComponent components;
    public AppComponent core;
    public AppComponent dependencies;
    public AppComponent appComponent;
    public AppState state;
    public Supplier<UserSession> sessionProvider;

    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Point screenSize = new Point();
    public final List<Object> playerObservers = new ArrayList<>();
    public final app.core.AdToastState adToastState = new app.core.AdToastState();
    public String partnerCode;
    public String ipAddress;
    public String viewerCountry;
    public boolean splashVisible;
    public boolean sessionTracked;
    public boolean firstStart = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
        services = component = components = core = dependencies = appComponent = new AppComponent(this);
        state = new AppState(services);
        sessionProvider = () -> services.sessionStore;
    }

    /** WorkManager (the TV channel and free-to-play workers) is set up with its defaults on first use. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /** The viewer's country as /dumpheaders reported it, lower case; null before that. */
    public String getCountryCode() {
        return viewerCountry;
    }

    public String getCountry() {
        return viewerCountry;
    }

    public String getAuthToken() {
        return services.sessionStore.token;
    }

    public String getUserToken() {
        return services.sessionStore.token;
    }

    public String getSessionToken() {
        return services.sessionStore.token;
    }

    /** "name/version" of the app, then the system's HTTP agent. */
    public String getUserAgent() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            Timber.e(e);
        }
        return getApplicationInfo().loadLabel(getPackageManager()) + "/" + version + " " + System.getProperty("http.agent");
    }

    /** Signs the user out: the stored session is dropped. */
    public void resetSession() {
        services.sessionStore.clear();
        state.user = null;
    }

    /** Reads the stored session again after the config or the user changed. */
    public void refresh() {
        services.sessionStore.reload();
        state.user = services.sessionStore.user;
    }

    public void onUserUpdated() {
        refresh();
        // The signed-in user's id goes to the attribution trackers (AnalyticsDispatcher: not in COPPA mode).
        if (state.user != null) {
            services.analyticsDispatcher.setUserId(state.user.getPrimaryId());
        }
    }

    /**
     * A request was made before any configuration was loaded: the app goes back through the
     * splash start, which loads it.
     */
    public void handleMissingConfiguration() {
        Timber.w("request without configuration, restarting the initialization");
        initialized.set(false);
    }
}
