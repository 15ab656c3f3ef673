/*
 * Handles the server reply to a request from PurchaseManager.sendPurchaseRequest. It first applies
 * any user data in the reply, then hands the outcome to the manager's success or error path.
 */
package app.billing;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.util.DeviceUtils;

public final class PurchaseResponseHandler implements ResponseCallback {

    public final PurchaseManager purchaseManager;
    public final ProductEntry entry;
    public final PurchaseManager.Callback callback;
    public final String receipt;

    public PurchaseResponseHandler(PurchaseManager purchaseManager, ProductEntry entry,
                                   PurchaseManager.Callback callback, String receipt) {

        this.purchaseManager = purchaseManager;
        this.entry = entry;
        this.callback = callback;
        this.receipt = receipt;
    }

    @Override
    public final void onResponse(DataResult data) {
        try {
            // data.get throws DataRequestException for a failed request; the callback then
            // receives that exception's message, and neither manager path runs.
            PurchaseResponse response = (PurchaseResponse) data.get();
            Object user = response.getUser().a;
            // A returned user is saved and its permissions are set in the repository before the
            // outcome is handled, so handlePurchaseSuccess adds the product's permissions after
            // them.
            if (user != null) {
                UserInfo info = (UserInfo) user;
                DeviceUtils.saveUserInfo(info);
                App.instance.onUserUpdated();
                purchaseManager.permissionRepository.setPermissions(info.getPermissions());
            }

            // Only isPurchaseSuccess picks the path; the user data above is applied in either
            // case.
            if (response.isPurchaseSuccess()) {
                purchaseManager.handlePurchaseSuccess(entry, callback, receipt, response);
            } else {
                purchaseManager.handlePurchaseError(entry, callback, receipt, response);
            }
        } catch (DataRequestException exception) {
            callback.onError(exception.getMessage());
        }
    }
}
