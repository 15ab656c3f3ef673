package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import app.ui.tracking.TrackingSetup;

/**
 * Only stores the splash activity and declares no methods of its own.
 */
public final class SplashActivityCallback implements TrackingSetup.ActivityLifecycleListener {
    public final SplashActivity activity;

    public SplashActivityCallback(final SplashActivity activity) {
        this.activity = activity;
    }
}
