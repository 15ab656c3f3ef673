/*
 * Accepts a purchase record when SkuMatcher for the stored sku, applied to its product, gives
 * true; Boolean.FALSE is the default.
 */
package app.billing;

import i.g.purchase.storage.PurchaseRecord;

public final class PurchaseCheckFilter implements l.a.j0.n_2<PurchaseRecord> {
    public final String sku;

    public PurchaseCheckFilter(String sku) {
        this.sku = sku;
    }

    @Override // l.a.j0.n_2
    public boolean test(PurchaseRecord it) {
        return ((Boolean) it.getProduct().f(new SkuMatcher(this.sku)).j(Boolean.FALSE)).booleanValue();
    }
}
