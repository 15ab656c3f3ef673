/*
 * Logs how a consume request ended, naming the purchase it was made for.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import timber.log.Timber;

/**
 * Logs how consuming a purchase ended.
 */
public final class ConsumeListener implements i.c.a.a.g {

    public final BillingManager billingManager;
    public final Purchase purchase;

    public ConsumeListener(BillingManager billingManager, Purchase purchase) {
        this.billingManager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public void a(i.c.a.a.f result, String purchaseToken) {
        // Logs the purchase's a() value with the result's a_4 and b fields; the callback's
        // purchaseToken is not logged.
        Timber.d("onConsumeResponse %s: %d %s", purchase.a(), result.a_4, result.b);
    }
}
