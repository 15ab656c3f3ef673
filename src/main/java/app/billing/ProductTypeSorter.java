package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.d;

/**
 * Sorts each product's sku into the subscription, non-consumable or consumable set of the billing
 * manager.
 */
public final class ProductTypeSorter implements d<Product> {

    public final BillingManager billingManager;

    public ProductTypeSorter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void accept(Product product) {
        // A null purchase type throws NullPointerException in this switch. An unknown type is only
        // logged.
        switch (product.getPurchaseType()) {
            case "subscription":
                billingManager.subsSkus.add(product.getSku());
                break;
            case "non_consumable":
                billingManager.inAppSkus.add(product.getSku());
                break;
            case "consumable":
                billingManager.otherSkus.add(product.getSku());
                break;
            default:
                v.a.a.d.k("Unknown product Type %s", product.getPurchaseType());
        }

        // All three sets are logged after every product, not once per batch.
        v.a.a.d.a("Consumable SKUs: %s", billingManager.otherSkus);
        v.a.a.d.a("NonConsumable SKUs: %s", billingManager.inAppSkus);
        v.a.a.d.a("Subscription SKUs: %s", billingManager.subsSkus);
    }
}
