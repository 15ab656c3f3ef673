/*
 * Builds a product query for one id, using a product type fixed at construction, and rejects a
 * missing id or type.
 */
package app.billing;

import l.a.j0.g_2;

public final class ProductQueryBuilder implements g_2<String, i.c.a.a.k_2.b> {

    public final String productType;

    public ProductQueryBuilder(String productType) {
        this.productType = productType;
    }

    @Override
    public i.c.a.a.k_2.b apply(String id) {
        i.c.a.a.k_2.b.a builder = new i.c.a.a.k_2.b.a();
        builder.a = id;
        builder.b = productType;
        // This type check runs before the null checks, so a "first_party" type fails for every id,
        // even a null one.
        if ("first_party".equals(productType)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (builder.b == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new i.c.a.a.k_2.b(builder);
    }
}
