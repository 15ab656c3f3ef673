/*
 * Dialog button handler that logs the analytics event with the "Alert" parameter set to
 * "Login/Register". It then opens the "loginregister" screen, whichever button was pressed.
 */
package app.featured;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;

import app.config.links.DeepLinkHandler;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final RowListFragment owner;
    public final int eventRes;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParam(this.eventRes, "Alert", "Login/Register");
        DeepLinkHandler.openScreen("loginregister");
    }

    public LoginDialogClickListener(RowListFragment owner, int eventRes) {
        this.owner = owner;
        this.eventRes = eventRes;
    }
}
