/*
 * Wraps a product in a new ProductEntry with no content item attached, so progress starts at -1.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

public final class ProductEntryFactory implements g_2<Product, ProductEntry> {

    public static final ProductEntryFactory INSTANCE = new ProductEntryFactory();

    @Override
    public ProductEntry apply(Product product) {
        return new ProductEntry(product, null);
    }
}
