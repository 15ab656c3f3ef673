/*
 * Accepts purchase records whose receipt equals the given one; a null receipt given here throws
 * NullPointerException on the first test.
 */
package app.billing;

import i.g.purchase.storage.PurchaseRecord;

import l.a.j0.n_2;

public final class ReceiptMatcher implements n_2<PurchaseRecord> {

    public final String receipt;

    public ReceiptMatcher(String receipt) {
        this.receipt = receipt;
    }

    @Override
    public boolean test(PurchaseRecord record) {
        return receipt.equals(record.receipt);
    }
}
