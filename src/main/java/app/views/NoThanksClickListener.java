package app.views;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;

/**
 * The cancel button of the login dialog: logs the dialog's analytics event (a string id) with
 * "Alert" = "No Thanks", then closes the dialog.
 */
public final class NoThanksClickListener implements DialogInterface.OnClickListener {
    public final int eventId;

    public NoThanksClickListener(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParam(eventId, "Alert", "No Thanks");
        dialog.dismiss();
    }
}
