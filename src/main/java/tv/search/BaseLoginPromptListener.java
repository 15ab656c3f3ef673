/*
 * Handles a click on a login prompt dialog button by logging an analytics event and then opening
 * the login/register deep link.
 */
package tv.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;
import app.config.links.DeepLinkHandler;

public final class BaseLoginPromptListener implements DialogInterface.OnClickListener {
    public final SearchTask task;
    public final int requestCode;

    public BaseLoginPromptListener(SearchTask searchTask, int i) {
        this.task = searchTask;
        this.requestCode = i;
    }

    /**
     * The button index is ignored, so any button wired to this listener does both steps;
     * requestCode becomes the event parameter.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParam(this.requestCode, "Alert", "Login/Register");
        DeepLinkHandler.open("loginregister");
    }
}
