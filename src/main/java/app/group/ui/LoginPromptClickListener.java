/*
 * Handles the positive button of the login prompt. It logs an Alert event for Login/Register with
 * the call-to-action value to analytics, then navigates to the loginregister deep link.
 */
package app.group.ui;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.FirebaseAnalyticsTracker;

import app.config.links.DeepLinkHandler;

import java.util.Objects;

public final class LoginPromptClickListener implements DialogInterface.OnClickListener {
    public final GroupListFragment fragment;
    public final int requestIndex;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GroupListFragment groupListFragment = this.fragment;
        int index = this.requestIndex;
        // The fragment is only null-checked; nothing on it is used.
        Objects.requireNonNull(groupListFragment);
        ((FirebaseAnalyticsTracker) App.instance.services.analytics()).logEventWithParam(index, "Alert", "Login/Register");
        DeepLinkHandler.navigate("loginregister");
    }

    public LoginPromptClickListener(GroupListFragment groupListFragment, int requestIndex) {
        this.fragment = groupListFragment;
        this.requestIndex = requestIndex;
    }
}
