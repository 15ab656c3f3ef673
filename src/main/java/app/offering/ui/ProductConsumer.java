/*
 * Forwards a Product to the owner's onPurchaseCompleted; any other value fails the cast.
 */
package app.offering.ui;

import com.prinorix.entity.cues.Product;

import l.a.j0.d;

public final class ProductConsumer implements d {
	public final ProductOfferingFragment owner;

	public ProductConsumer(ProductOfferingFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(Object object) {
		this.owner.onPurchaseCompleted((Product) object);
	}
}
