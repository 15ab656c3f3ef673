package app.billing;

import com.android.billingclient.api.Purchase;
import com.prinorix.app.App;

import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * Outcome of the server check of one store purchase. A verified purchase gives the selected entry
 * the store's details and marks it bought; a refused one marks it failed. The entry's progress is
 * what the offering screen observes (1 bought, 0 failed); it changes on the UI thread.
 */
public final class PurchaseVerifier implements PurchaseManager.Callback {

    public final BillingManager billingManager;
    public final Purchase purchase;

    public PurchaseVerifier(BillingManager billingManager, Purchase purchase) {
        this.billingManager = billingManager;
        this.purchase = purchase;
    }

    @Override
    public void onError(String message) {
        Timber.w("purchase not verified: %s", message);
        App.instance.services.getPurchaseManager().handleTransactionError(message);
    }

    @Override
    public void onSuccess() {
        PurchaseManager manager = App.instance.services.getPurchaseManager();
        AppUtils.runOnUiThread(new ProductDetailsUpdater(manager, billingManager.buildProductDetails(purchase)));
        AppUtils.runOnUiThread(() -> {
            ProductEntry entry = manager.selectedEntry.a;
            if (entry != null) {
                entry.setProgress(1);
            }
        });
    }
}
