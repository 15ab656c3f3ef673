/*
 * Runnable that applies the billing manager's SKUs as the enabled product set and then has the
 * billing manager query all purchases, passing true.
 */
package app.billing;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;

import java.util.List;

public final class PurchaseRefreshTask implements Runnable {

    public final BillingManager manager;

    public PurchaseRefreshTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Upate the enabled products before fetching the products.
        App.instance.services.purchaseManager().setEnabledProducts(manager.skus);
        List<Product> products = App.instance.services.purchaseManager().filteredProducts;
        manager.queryAllPurchases(true);
    }
}
