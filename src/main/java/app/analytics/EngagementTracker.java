package app.analytics;

import java.util.Map;
import timber.log.Timber;

/**
 * The engagement tracker of video milestones (first video start, minutes watched). It sends only once
 * enabled; no engagement SDK ships with this build, so events go to the log.
 */
public class EngagementTracker {
    public boolean enabled;

    public void trackEvent(String eventType, String eventName, Map<String, Object> params) {
        if (enabled) {
            Timber.d("engagement event %s %s %s", eventType, eventName, params);
        }
    }
}
