/*
 * Casts a content object to Product so it can serve as a mapping step; an object of any other type
 * throws ClassCastException.
 */
package app.billing;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

public final class ContentToProduct implements g_2<CODESContentObject, Product> {

    public static final ContentToProduct INSTANCE = new ContentToProduct();

    @Override
    public Product apply(CODESContentObject data) {
        return (Product) data;
    }
}
