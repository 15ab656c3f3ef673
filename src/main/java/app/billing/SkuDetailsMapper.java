package app.billing;

import l.a.j0.g_2;
import timber.log.Timber;

/**
 * Turns the store's details of a product into the parameters of its purchase flow.
 */
public final class SkuDetailsMapper implements g_2<i.c.a.a.i_2, i.c.a.a.e> {

    public final BillingManager billingManager;

    public SkuDetailsMapper(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public i.c.a.a.e apply(i.c.a.a.i_2 details) {
        Timber.d("launch purchase of %s (%s)", details.c, details.d);
        return new i.c.a.a.e(details);
    }
}
