package app.ui.tracking;

import android.app.Activity;

/**
 * Consent step for viewers in consent regions. No consent SDK ships with this build, so there is
 * no form to show: load() reports the step over to the listener at once.
 */
public class ConsentProvider {
    public Activity activity;
    public TrackingSetup.ActivityLifecycleListener listener;

    public void init(Activity activity, TrackingSetup.ActivityLifecycleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** No consent SDK ships with this build, so no consent string is managed here. */
    public boolean isEnabled() {
        return false;
    }

    public void load() {
        if (listener != null) {
            listener.onConsentReady();
        }
    }
}
