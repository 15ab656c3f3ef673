package app.offering.ui;

import com.prinorix.entity.cues.ProductOffering;

import l.a.j0.g_2;

/**
 * The cue's package as the product offering it is.
 */
public final class ProductOfferingCastFunction implements g_2<Object, ProductOffering> {

    public static final ProductOfferingCastFunction INSTANCE = new ProductOfferingCastFunction();

    @Override
    public ProductOffering apply(Object content) {
        return (ProductOffering) content;
    }
}
