/*
 * Keeps a product only when its sku is in the set given at construction; the set is held as
 * passed, not copied.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import java.util.Set;

import l.a.j0.n_2;

/**
 * Passes the products whose sku the store knows.
 */
public final class SkuEnabledFilter implements n_2<Product> {

    public final Set<String> skus;

    public SkuEnabledFilter(Set<String> skus) {
        this.skus = skus;
    }

    @Override
    public boolean test(Product product) {
        return skus.contains(product.getSku());
    }
}
