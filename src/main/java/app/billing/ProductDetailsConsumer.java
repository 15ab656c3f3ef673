package app.billing;

import com.prinorix.entity.cues.ProductDetails;

import l.a.j0.d;

/**
 * Gives the entry's product the store's details of its purchase.
 */
public final class ProductDetailsConsumer implements d<ProductEntry> {

    public final ProductDetails details;

    public ProductDetailsConsumer(ProductDetails details) {
        this.details = details;
    }

    @Override
    public void accept(ProductEntry entry) {
        entry.product.setProductDetails(details);
    }
}
