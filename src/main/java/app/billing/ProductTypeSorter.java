/*
 * Sorts each product's SKU into one of the billing manager's three SKU collections by its purchase
 * type, then logs all three collections after every call.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.d;
import timber.log.Timber;

public final class ProductTypeSorter implements d<Product> {

    public final BillingManager billingManager;

    public ProductTypeSorter(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void accept(Product product) {
        // A switch on a null String throws NullPointerException, so a product without a purchase
        // type fails here; an unrecognised type only logs a warning and adds nothing.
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
                Timber.w("Unknown product Type %s", product.getPurchaseType());
        }

        Timber.d("Consumable SKUs: %s", billingManager.otherSkus);
        Timber.d("NonConsumable SKUs: %s", billingManager.inAppSkus);
        Timber.d("Subscription SKUs: %s", billingManager.subsSkus);
    }
}
