/*
 * Casts a CODESContentObject to Product, so content objects flow on with the narrower type.
 */
package app.offering.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

public final class ProductCastFunction implements g_2 {

    public static final ProductCastFunction INSTANCE = new ProductCastFunction();

    @Override
    public final Object apply(Object obj) {
        // An object that is not a Product fails here with ClassCastException instead of being
        // filtered out.
        return (Product) ((CODESContentObject) obj);
    }
}
