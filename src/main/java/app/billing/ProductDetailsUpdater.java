/*
 * Runnable that applies fixed product details to the purchase manager's currently selected entry
 * through a ProductDetailsConsumer.
 */
package app.billing;

import com.prinorix.entity.cues.ProductDetails;

public final class ProductDetailsUpdater implements Runnable {

    public final PurchaseManager manager;

    public final ProductDetails details;

    public ProductDetailsUpdater(PurchaseManager manager, ProductDetails details) {
        this.manager = manager;
        this.details = details;
    }

    @Override
    public void run() {
        l.a.t_2<ProductEntry> selected = manager.selectedEntry;
        ProductDetailsConsumer consumer = new ProductDetailsConsumer(details);
        ProductEntry entry = selected.a;
        // The selection is read when run executes, not when the updater is built, and nothing is
        // applied while selectedEntry.a is null.
        if (entry != null) {
            consumer.accept(entry);
        }
    }
}
