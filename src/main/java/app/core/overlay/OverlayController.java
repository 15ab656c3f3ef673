package app.core.overlay;

import android.app.Activity;

/**
 * Interactive overlay over the main screen. No overlay SDK ships with this build, so it stays
 * disabled: nothing is attached and back presses pass through.
 */
public class OverlayController {
    public boolean enabled;
    public Activity activity;

    public boolean isEnabled() {
        return enabled;
    }

    public void attach(Activity activity, Object content) {
        this.activity = activity;
    }

    /** True when the overlay consumed the back press. */
    public boolean handleBackPress() {
        return enabled && activity != null;
    }

    public void release() {
        activity = null;
    }
}
