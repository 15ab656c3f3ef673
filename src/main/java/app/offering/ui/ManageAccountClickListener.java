/*
 * On click, asks the system to view the store's subscription management page for this app's own
 * package name.
 */
package app.offering.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import timber.log.Timber;

/**
 * Opens the store's subscriptions page of the signed-in account for this app.
 */
public final class ManageAccountClickListener implements View.OnClickListener {

    public final ProductOfferingFragment fragment;

    public ManageAccountClickListener(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Uri page = Uri.parse("https://play.google.com/store/account/subscriptions?package="
                + view.getContext().getPackageName());
        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException. It is caught and logged, so the click does nothing instead of
        // crashing.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            Timber.w("no store to manage the account: %s", e.getMessage());
        }
    }
}
