package app.analytics.tracking;

import app.config2.ContentResponse;
import timber.log.Timber;

/** Records app events for analytics (the analytics SDKs are stand-ins; events go to the log). */
public class EventTracker {

    /** Records an app event, named by the string resource, with the app's analytics. */
    public void trackEvent(int messageId) {
        com.prinorix.app.App.instance.services.getAnalytics().logEvent(messageId);
    }

    /** Records a service of the remote config with its product count. */
    public static void track(ContentResponse service) {
        Timber.d("service config: enabled %s, %s products", service.isEnabled(), service.getProducts().size());
    }
}
