/*
 * Turns a stored PurchaseRecord into a purchase request. The record's product, run through
 * SubscriptionFilter2, replaces the ProductEntry's product when the lookup yields a non-null
 * value. The request is then built from that product, its SKU and the record's receipt.
 */
package app.billing;

import i.g.purchase.storage.PurchaseRecord;

import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;

import java.util.Objects;

import l.a.j0.g_2;
import l.a.t_2;

public final class PurchaseRequestMapper implements g_2 {
    public final PurchaseManager repository;
    public final ProductEntry productRecord;

    @Override
    public final Object apply(Object obj) {
        PurchaseManager purchaseManager = this.repository;
        ProductEntry productEntry = this.productRecord;
        PurchaseRecord purchaseRecord = (PurchaseRecord) obj;
        Objects.requireNonNull(purchaseManager);
        t_2 product = purchaseRecord.getProduct().a(SubscriptionFilter2.INSTANCE);
        Objects.requireNonNull(productEntry);
        Object obj2 = product.a;
        // When nothing comes back, the entry keeps its earlier product, so productEntry.product
        // must already be set or the getSku call below throws NullPointerException.
        if (obj2 != null) {
            productEntry.product = (Product) obj2;
        }
        Product product2 = productEntry.product;
        return Entities.convertToPurchaseRequest(product2, product2.getSku(), purchaseRecord.receipt);
    }

    public PurchaseRequestMapper(PurchaseManager repository, ProductEntry productRecord) {
        this.repository = repository;
        this.productRecord = productRecord;
    }
}
