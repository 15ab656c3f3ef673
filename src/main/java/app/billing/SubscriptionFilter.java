/*
 * Stateless predicate, shared through INSTANCE, that accepts products whose purchase type is
 * exactly "subscription"; a null type is rejected.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

public final class SubscriptionFilter implements l.a.j0.n_2<Product> {
    public static final SubscriptionFilter INSTANCE = new SubscriptionFilter();

    @Override // l.a.j0.n_2
    public boolean test(Product product) {
        return "subscription".equals(product.getPurchaseType());
    }
}
