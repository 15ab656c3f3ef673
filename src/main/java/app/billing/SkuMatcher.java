package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

/**
 * True when the product's sku is the given one.
 */
public final class SkuMatcher implements g_2<Product, Boolean> {

    public final String sku;

    public SkuMatcher(String sku) {
        this.sku = sku;
    }

    @Override
    public Boolean apply(Product product) {
        return sku.equals(product.getSku());
    }
}
