package app.billing;

import com.prinorix.entity.cues.Product;

import l.a.j0.g_2;

/**
 * Maps a permission to the sku of the first known product that grants it, or null.
 */
public final class PurchaseCallbackAdapter implements g_2<String, String> {

    public final PurchaseManager manager;

    public PurchaseCallbackAdapter(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public String apply(String permission) {
        for (Product product : manager.allProducts) {
            if (product.getPermissions() != null && product.getPermissions().contains(permission)) {
                return product.getSku();
            }
        }
        return null;
    }
}
