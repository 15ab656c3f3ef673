package app.analytics;

import java.util.Map;
import timber.log.Timber;

/**
 * The analytics tracker of video milestones (first video start, minutes watched). It sends only once
 * enabled; no analytics SDK ships with this build, so events go to the log.
 */
public class AnalyticsTracker {
    public boolean enabled;

    public void trackEvent(String eventType, String eventName, Map<String, Object> params) {
        if (enabled) {
            Timber.d("analytics event %s %s %s", eventType, eventName, params);
        }
    }
}
