/*
 * Accepts products whose purchase type is exactly "subscription"; a null purchase type throws
 * NullPointerException.
 */
package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.n_2;

public final class SubscriptionFilter2 implements n_2<Product> {

    public static final SubscriptionFilter2 INSTANCE = new SubscriptionFilter2();

    @Override
    public boolean test(Product product) {
        return product.getPurchaseType().equals("subscription");
    }
}
