/*
 * Reports one product's purchase result to its ProductOfferingFragment. Both outcomes hide the
 * progress first; an error is logged and shown to the user, and success calls onPurchaseCompleted
 * with the product.
 */
package app.offering.ui;

import com.prinorix.entity.cues.Product;

import app.billing.PurchaseManager;
import app.ui.helpers.AppUtils;

import timber.log.Timber;
public class PurchaseCallback implements PurchaseManager.Callback {
	public final ProductOfferingFragment owner;
	public final Product product;

	public PurchaseCallback(ProductOfferingFragment owner, Product product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onError(String error) {
		owner.hideProgress();
		Timber.e("Error %s", error);
		// requireActivity throws if the fragment is detached when the error arrives.
		AppUtils.showMessage(owner.requireActivity(), error);
	}

	@Override
	public void onSuccess() {
		owner.hideProgress();
		owner.onPurchaseCompleted(product);
	}
}
