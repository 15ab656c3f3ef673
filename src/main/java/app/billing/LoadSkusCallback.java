package app.billing;

import java.util.List;

/**
 * Second step of loadAllSkuDetails: queries the consumable ids, then enables the products found and
 * restores the owned purchases (PurchaseRefreshTask).
 */
public final class LoadSkusCallback implements Runnable {

    public final BillingManager billingManager;
    public final List<String> remainingSkus;

    public LoadSkusCallback(BillingManager billingManager, List<String> remainingSkus) {
        this.billingManager = billingManager;
        this.remainingSkus = remainingSkus;
    }

    @Override
    public void run() {
        billingManager.querySkuDetailsByType("inapp", remainingSkus, new PurchaseRefreshTask(billingManager));
    }
}
