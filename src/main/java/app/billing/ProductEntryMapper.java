package app.billing;

import i.g.purchase.storage.PurchaseRecord;

import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;
import l.a.k0.p2;

/**
 * Maps a stored record to the permissions its product grants; a record without product or
 * permissions gives none.
 */
public final class ProductEntryMapper implements g_2<PurchaseRecord, p2<String>> {

    public final PurchaseManager manager;

    public ProductEntryMapper(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public p2<String> apply(PurchaseRecord record) {
        Product product = record.getProduct().j(null);
        return product == null || product.getPermissions() == null ? k.c.y.a.S() : k.c.y.a.w1(product.getPermissions());
    }
}
