/*
 * Accepts a SKU id only when it is non-empty and already present in the skus set of the given
 * SkuStore.
 */
package app.billing;

import android.text.TextUtils;

import java.util.Objects;

public final class ManagedSkuFilter implements l.a.j0.n_2<String> {
    public final SkuStore manager;

    public ManagedSkuFilter(SkuStore skuStore) {
        this.manager = skuStore;
    }

    @Override // l.a.j0.n_2
    public boolean test(String str) {
        SkuStore manager = this.manager;
        Objects.requireNonNull(manager);
        return !TextUtils.isEmpty(str) && manager.skus.contains(str);
    }
}
