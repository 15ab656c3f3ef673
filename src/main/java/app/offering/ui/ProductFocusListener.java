/*
 * Acts by view tag. An item_product_view is clicked on every focus change and, when it gains
 * focus, becomes the prompt button's upward focus target. A single_product_view animates its focus
 * instead.
 */
package app.offering.ui;

import android.view.View;

public final class ProductFocusListener implements View.OnFocusChangeListener {
	public final ProductOfferingFragment owner;

	@Override
	public final void onFocusChange(View view, boolean graph) {
		if ("item_product_view".equals(view.getTag())) {
			if (graph) {
				this.owner.promptButton.setNextFocusUpId(view.getId());
			}
			view.performClick();
		} else if ("single_product_view".equals(view.getTag())) {
			this.owner.animateFocus(view, graph, true);
		}
	}

	public ProductFocusListener(ProductOfferingFragment owner) {
		this.owner = owner;
	}
}
