/*
 * Handles the confirm click of a purchase dialog by starting a purchase of one product through the
 * fragment's PurchaseManager. It wraps the product and the fragment's content object in a
 * ProductEntry and ties the entry's progress to the fragment's purchaseObserver. It then marks the
 * entry as selected and sends the request, with PurchaseCallback receiving the result.
 */
package app.offering.ui;

import android.content.DialogInterface;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;

import java.util.Objects;

import app.billing.ProductEntry;
import app.billing.PurchaseManager;

import l.a.t_2;

import timber.log.Timber;
public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final Product product;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProductOfferingFragment productOfferingFragment = this.fragment;
        Product product = this.product;
        Objects.requireNonNull(productOfferingFragment);
        Timber.d("buyWithPaymentProfile");
        ProductEntry productEntry = new ProductEntry(product, (CODESContentObject) productOfferingFragment.getContentObject().j(null));
        // Progress is observed against the fragment's view lifecycle owner rather than the
        // fragment itself.
        productEntry.progress.observe(productOfferingFragment.getViewLifecycleOwner(), productOfferingFragment.purchaseObserver);
        PurchaseManager purchaseManager = productOfferingFragment.purchaseManager;
        PurchaseCallback purchaseCallback = new PurchaseCallback(productOfferingFragment, product);
        Objects.requireNonNull(purchaseManager);
        // selectedEntry already holds this entry when sendPurchaseRequest is called.
        purchaseManager.selectedEntry = new t_2<>(productEntry);
        // The request is built from the entry's product and its SKU, with null as the last
        // argument.
        purchaseManager.sendPurchaseRequest(Entities.convertToPurchaseRequest(productEntry.product, productEntry.product.getSku(), null), productEntry, purchaseCallback);
    }

    public PurchaseClickListener(ProductOfferingFragment productOfferingFragment, Product product) {
        this.fragment = productOfferingFragment;
        this.product = product;
    }
}
