// Stands in for Play Billing's owned purchases query (not served here): nothing is owned unless a
// test set the store paid and bought something (unset, the store answers unpaid again).
package i.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class v_2 implements Callable<Void> {
    private final String productType;
    private final p listener;

    public v_2(c client, String productType, p listener) {
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(c0.i, new ArrayList<>(c.paid ? c.OWNED.getOrDefault(productType, List.of()) : List.of()));
        return null;
    }
}
