// Stands in for Play Billing's consume call (not served here): only a purchase the store sold can
// be consumed.
package i.c.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public final class r0 implements Callable<Void> {
    private final a params;
    private final g listener;

    public r0(c client, a params, g listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        boolean owned = false;
        for (List<com.android.billingclient.api.Purchase> purchases : c.OWNED.values()) {
            owned |= purchases.removeIf(purchase -> params.a.equals(purchase.b()));
        }
        listener.a(owned ? c0.i : c0.o, params.a);
        return null;
    }
}
