package app.billing;

import android.app.Activity;

import l.a.j0.d;
import timber.log.Timber;

/**
 * Launches the store's purchase flow on the given client; the outcome arrives in
 * BillingManager.f (onPurchasesUpdated).
 */
public final class PurchaseLauncher implements d<Object> {

    public final Activity activity;
    public final i.c.a.a.e params;

    public PurchaseLauncher(Activity activity, i.c.a.a.e params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void accept(Object client) {
        i.c.a.a.f result = ((i.c.a.a.b) client).launchBillingFlow(activity, params);
        Timber.d("launchBillingFlow %d %s", result.a_4, result.b);
    }
}
