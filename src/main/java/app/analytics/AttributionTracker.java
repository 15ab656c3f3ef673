package app.analytics;

import java.util.Map;
import timber.log.Timber;

/**
 * The attribution tracker of video milestones (first video start, minutes watched). It sends only once
 * enabled; no attribution SDK ships with this build, so events go to the log.
 */
public class AttributionTracker {
    public boolean enabled;

    public void trackEvent(String eventType, String eventName, Map<String, Object> params) {
        if (enabled) {
            Timber.d("attribution event %s %s %s", eventType, eventName, params);
        }
    }
}
