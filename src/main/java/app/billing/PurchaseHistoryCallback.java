package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;
import timber.log.Timber;

/**
 * Adds the owned purchases the store returned to the list and completes the subject the fetcher
 * waits on. A failed query completes it with the list as it is.
 */
public final class PurchaseHistoryCallback implements i.c.a.a.p {

    public final l.a.i0.a subject;
    public final List products;

    public PurchaseHistoryCallback(l.a.i0.a subject, List products) {
        this.subject = subject;
        this.products = products;
    }

    @Override
    public void a(i.c.a.a.f result, List<Purchase> purchases) {
        if (result.a_4 == 0) {
            products.addAll(purchases);
        } else {
            Timber.w("queryPurchases error %d %s", result.a_4, result.b);
        }
        subject.g(products);
        subject.j();
    }
}
