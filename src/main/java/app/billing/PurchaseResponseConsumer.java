/*
 * Response callback that unwraps a PurchaseResponse from the DataResult and hands its purchase
 * list to PurchaseManager.updateVerifiedPurchasePermissions.
 */
package app.billing;

import app.network.DataResult;
import app.network.ResponseCallback;

import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.exception.DataRequestException;

import java.util.Objects;

public final class PurchaseResponseConsumer implements ResponseCallback {
    public final PurchaseManager purchaseManager;

    @Override
    public final void onResponse(DataResult dataResult) {
        PurchaseManager purchaseManager2 = this.purchaseManager;
        Objects.requireNonNull(purchaseManager2);
        try {
            // keeps the checked catch below valid
            if (false) {
                throw (DataRequestException) null;
            }
            // The result must be a PurchaseResponse or the cast throws. A DataRequestException
            // reaching the catch is only printed, so the update is skipped without signalling the
            // caller.
            purchaseManager2.updateVerifiedPurchasePermissions(((PurchaseResponse) dataResult.get()).getPurchases());
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public PurchaseResponseConsumer(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }
}
