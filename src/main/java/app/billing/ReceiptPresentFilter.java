/*
 * Accepts purchase records with a non-null, non-empty receipt; storeReceipt applies it before
 * ReceiptMatcher, so records without a receipt never match.
 */
package app.billing;

import android.text.TextUtils;

import i.g.purchase.storage.PurchaseRecord;

import l.a.j0.n_2;

public final class ReceiptPresentFilter implements n_2<PurchaseRecord> {

    public static final ReceiptPresentFilter INSTANCE = new ReceiptPresentFilter();

    @Override
    public boolean test(PurchaseRecord record) {
        return !TextUtils.isEmpty(record.receipt);
    }
}
