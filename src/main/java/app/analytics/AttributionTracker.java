package app.analytics;

import java.util.Map;

/**
 * The attribution tracker of video milestones (first video start, minutes watched). It sends only once
 * enabled; no attribution SDK ships with this build, so events go to the log.
 */
public class AttributionTracker {
    public boolean enabled;

    public void trackEvent(String eventType, String eventName, Map<String, Object> params) {
        if (enabled) {
            v.a.a.d.a("attribution event %s %s %s", eventType, eventName, params);
        }
    }
}
