/*
 * Picks the details for one SKU out of a SKU-keyed details map; a SKU absent from the map yields
 * null.
 */
package app.billing;

import java.util.Map;

import l.a.j0.g_2;

public final class ProductDetailsLookup implements g_2<Map<String, i.c.a.a.i_2>, i.c.a.a.i_2> {

    public final String sku;

    public ProductDetailsLookup(String sku) {
        this.sku = sku;
    }

    @Override
    public i.c.a.a.i_2 apply(Map<String, i.c.a.a.i_2> lookup) {
        return lookup.get(sku);
    }
}
