package app.billing;

import android.text.TextUtils;

import l.a.j0.n_2;

/**
 * Keeps the keys that were found: null and empty ones are dropped.
 */
public final class ProductSkuMapper implements n_2<String> {

    public static final ProductSkuMapper INSTANCE = new ProductSkuMapper();

    @Override
    public boolean test(String sku) {
        return !TextUtils.isEmpty(sku);
    }
}
