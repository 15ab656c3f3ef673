/*
 * Reads the product back out of a ProductEntry; getSelectedProduct in PurchaseManager maps with
 * it.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

public final class ProductExtractor implements g_2<ProductEntry, Product> {

    public static final ProductExtractor INSTANCE = new ProductExtractor();

    @Override
    public Product apply(ProductEntry entry) {
        return entry.product;
    }
}
