/*
 * Passes every focus gain or loss to the owner's animateFocus with the last argument fixed to
 * true, whatever the view's tag.
 */
package app.offering.ui;

import android.view.View;

public final class ProductViewFocusListener implements View.OnFocusChangeListener {
	public final ProductOfferingFragment owner;

	@Override
	public final void onFocusChange(View view, boolean graph) {
		this.owner.animateFocus(view, graph, true);
	}

	public ProductViewFocusListener(ProductOfferingFragment owner) {
		this.owner = owner;
	}
}
