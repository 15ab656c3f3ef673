package app.core.analytics;

import android.content.Context;
import timber.log.Timber;

/**
 * State of the Open Measurement SDK: enabled as the app config says, started at most once per
 * process by the main screen.
 */
public class OmidTracker {
    public final Context context;
    public boolean enabled;
    public boolean started;

    public OmidTracker(Context context) {
        Timber.i("initialized");
        this.context = context;
    }
}
