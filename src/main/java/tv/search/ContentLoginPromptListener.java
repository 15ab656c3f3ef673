/*
 * Login prompt button handler for content search: whichever button is clicked, it logs an "Alert"
 * / "Login/Register" analytics event tagged with requestCode and then opens the login/register
 * deep link.
 */
package tv.search;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;
import app.config.links.DeepLinkHandler;

public final class ContentLoginPromptListener implements DialogInterface.OnClickListener {
    public final ContentSearchTask task;
    public final int requestCode;

    public ContentLoginPromptListener(ContentSearchTask contentSearchTask, int i) {
        this.task = contentSearchTask;
        this.requestCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParam(this.requestCode, "Alert", "Login/Register");
        DeepLinkHandler.open("loginregister");
    }
}
