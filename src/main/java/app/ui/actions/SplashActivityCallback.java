package app.ui.actions;

import com.prinorix.ui.SplashActivity;

import app.ui.tracking.TrackingSetup;

/**
 * Stores the splash activity and goes on with its start once the consent step is over.
 */
public final class SplashActivityCallback implements TrackingSetup.ActivityLifecycleListener {
    public final SplashActivity activity;

    public SplashActivityCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentReady() {
        activity.proceed();
    }
}
