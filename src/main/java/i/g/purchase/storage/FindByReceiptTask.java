/*
 * Callable that runs the DAO's receipt lookup so PurchaseRepository can submit it to its executor.
 * It returns null when no row matches.
 */
package i.g.purchase.storage;

import java.util.concurrent.Callable;

public final class FindByReceiptTask implements Callable {
    public final PurchaseRepository repository;
    public final String receipt;

    @Override
    public final Object call() {
        return this.repository.dao.findByReceipt(this.receipt);
    }

    public FindByReceiptTask(PurchaseRepository repository, String receipt) {
        this.repository = repository;
        this.receipt = receipt;
    }
}
