package app.analytics;

import java.util.Map;
import timber.log.Timber;

/**
 * The marketing tracker of video milestones (first video start, minutes watched). It sends only once
 * enabled; no marketing SDK ships with this build, so events go to the log.
 */
public class MarketingTracker {
    public boolean enabled;

    public void trackEvent(String eventType, String eventName, Map<String, Object> params) {
        if (enabled) {
            Timber.d("marketing event %s %s %s", eventType, eventName, params);
        }
    }
}
