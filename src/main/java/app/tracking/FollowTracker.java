/*
 * Logs follow and unfollow analytics events by casting the app's analytics service to
 * FirebaseAnalyticsTracker, so that service must be of that type or the cast throws.
 */
package app.tracking;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;

/** Records follows and unfollows of users as analytics events. */
public final class FollowTracker {

    private FollowTracker() {
    }

    public static void onFollow() {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEvent(R.string.event_follow);
    }

    public static void onUnfollow() {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEvent(R.string.event_unfollow);
    }
}
