/*
 * Login prompt button handler for station search: whichever button is clicked, it logs an "Alert"
 * / "Login/Register" analytics event tagged with requestCode and then opens the login/register
 * deep link.
 */
package tv.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;
import app.config.links.DeepLinkHandler;

public final class SearchLoginPromptListener implements DialogInterface.OnClickListener {
    public final StationSearchTask task;
    public final int requestCode;

    public SearchLoginPromptListener(StationSearchTask stationSearchTask, int i) {
        this.task = stationSearchTask;
        this.requestCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParam(this.requestCode, "Alert", "Login/Register");
        DeepLinkHandler.open("loginregister");
    }
}
