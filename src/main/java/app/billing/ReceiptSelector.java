/*
 * Stateless mapping function that returns a PurchaseRecord's receipt string, shared through
 * INSTANCE.
 */
package app.billing;

import i.g.purchase.storage.PurchaseRecord;

import l.a.j0.g_2;

public final class ReceiptSelector implements g_2 {
    public static final ReceiptSelector INSTANCE = new ReceiptSelector();

    @Override
    public final Object apply(Object obj) {
        return ((PurchaseRecord) obj).receipt;
    }
}
