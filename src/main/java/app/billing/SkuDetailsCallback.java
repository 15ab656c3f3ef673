package app.billing;

import java.util.List;
import timber.log.Timber;

/**
 * Puts the details the store returned back into the manager's caches, keyed by product id, then
 * runs the next loading step, whatever the result.
 */
public final class SkuDetailsCallback implements i.c.a.a.m {

    public final BillingManager billingManager;
    public final Runnable onComplete;

    public SkuDetailsCallback(BillingManager billingManager, Runnable onComplete) {
        this.billingManager = billingManager;
        this.onComplete = onComplete;
    }

    @Override
    public void a(i.c.a.a.f result, List<i.c.a.a.i_2> details) {
        Timber.d("onProductDetailsResponse %d %s: %d", result.a_4, result.b, details.size());
        if (result.a_4 == 0) {
            for (i.c.a.a.i_2 item : details) {
                billingManager.skuDetailsCache.put(item.c, item);
                billingManager.skus.add(item.c);
            }
        }
        onComplete.run();
    }
}
