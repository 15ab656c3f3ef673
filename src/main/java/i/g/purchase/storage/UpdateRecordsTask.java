/*
 * Runnable that writes the held records through the repository's DAO in one call.
 * PurchaseRepository submits it to its single-thread executor.
 */
package i.g.purchase.storage;

public final class UpdateRecordsTask implements Runnable {
    public final PurchaseRepository repository;
    public final PurchaseRecord[] records;

    @Override
    public final void run() {
        this.repository.dao.updatePurchases(this.records);
    }

    public UpdateRecordsTask(PurchaseRepository repository, PurchaseRecord[] records) {
        this.repository = repository;
        this.records = records;
    }
}
