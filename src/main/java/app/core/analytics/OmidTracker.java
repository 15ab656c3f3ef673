package app.core.analytics;

import android.content.Context;

/**
 * State of the Open Measurement SDK: enabled as the app config says, started at most once per
 * process by the main screen.
 */
public class OmidTracker {
    public final Context context;
    public boolean enabled;
    public boolean started;

    public OmidTracker(Context context) {
        v.a.a.d.g("initialized", new Object[0]);
        this.context = context;
    }
}
