package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.n_2;

/**
 * Passes the enabled products that no stored purchase record holds yet.
 */
public final class EnabledProductsFilter implements n_2<Product> {

    public final PurchaseManager manager;

    public EnabledProductsFilter(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean test(Product product) {
        return !k.c.y.a.w1(manager.purchaseRecords).B(new PurchaseCheckFilter(product.getSku()));
    }
}
