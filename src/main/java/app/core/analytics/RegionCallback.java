package app.core.analytics;

import android.app.Activity;

/**
 * The viewer's region as the start found it: one where consent must be asked before the SDKs
 * start (EU, EEA, UK, CH). It keeps the splash screen that waits for the consent answer.
 */
public class RegionCallback {
    public final Activity activity;

    public RegionCallback(Activity activity) {
        this.activity = activity;
    }
}
