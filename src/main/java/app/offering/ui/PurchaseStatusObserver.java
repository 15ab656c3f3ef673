package app.offering.ui;

import androidx.lifecycle.Observer;

import com.otty.androidtv.R;

import app.ui.helpers.AppUtils;

/**
 * Follows the selected entry's progress during a store purchase: 1 bought (the offering completes
 * with the product), 0 failed (an alert says so). -1 is the start.
 */
public final class PurchaseStatusObserver implements Observer<Integer> {

    public final ProductOfferingFragment fragment;

    public PurchaseStatusObserver(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer status) {
        if (status == null || status < 0 || !fragment.isAdded()) {
            return;
        }
        fragment.hideProgress();
        if (status == 1) {
            fragment.onPurchaseCompleted(fragment.purchaseManager.getSelectedProduct().j(null));
        } else {
            AppUtils.showAlert(fragment.requireContext(), R.string.purchase_dialog_title, R.string.purchase_failed_message);
        }
    }
}
