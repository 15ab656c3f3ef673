/*
 * Runnable that hands a fixed set of SKUs to the app-wide purchase manager's setEnabledProducts
 * each time it runs.
 */
package app.billing;

import com.prinorix.app.App;

import java.util.Set;

public final class EnabledProductsUpdater implements Runnable {

    public final Set<String> skus;

    public EnabledProductsUpdater(Set<String> skus) {
        this.skus = skus;
    }

    @Override
    public void run() {
        App.instance.services.purchaseManager().setEnabledProducts(skus);
    }
}
