/*
 * Storage contract for purchase records: receipt lookup, full listing and batch upsert.
 */
package i.g.purchase.storage;

import java.util.List;

public interface PurchaseDao {
    PurchaseRecord findByReceipt(String str);

    List<PurchaseRecord> getPurchases();

    void updatePurchases(PurchaseRecord... purchaseRecordArr);
}
