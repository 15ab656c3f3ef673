/*
 * Accepts a product whose SKU is in the given set or contains "example_codes"; a null SKU that is
 * not in the set throws NullPointerException.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import java.util.Set;

import l.a.j0.n_2;

public final class SkuFilter implements n_2<Product> {

    public final Set<String> skus;

    public SkuFilter(Set<String> skus) {
        this.skus = skus;
    }

    @Override
    public boolean test(Product product) {
        return skus.contains(product.getSku()) || product.getSku().contains("example_codes");
    }
}
