package app.offering.ui;

import android.content.DialogInterface;

/**
 * The viewer turned the purchase dialog down: the progress goes away and nothing is bought.
 */
public final class PurchaseCancelListener implements DialogInterface.OnClickListener {

    public final ProductOfferingFragment fragment;

    public PurchaseCancelListener(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hideProgress();
    }
}
