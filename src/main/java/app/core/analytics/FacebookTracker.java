package app.core.analytics;

import android.content.Context;
import timber.log.Timber;

/**
 * Holds what the Facebook SDK is started with: the context and the app id read from the app
 * config. The main screen sets the id and activates the app with it.
 */
public class FacebookTracker {
    public final Context context;
    public String appId;

    public FacebookTracker(Context context) {
        Timber.i("initialized");
        this.context = context;
    }
}
