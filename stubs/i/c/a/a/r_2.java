// Stands in for Play Billing's product details query (not served here): the stand-in store knows
// every product it is asked about, without a price.
package i.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class r_2 implements Callable<Void> {
    private final k_2 params;
    private final m listener;

    public r_2(c client, k_2 params, m listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<i_2> details = new ArrayList<>();
        for (k_2.b product : params.a) {
            details.add(new i_2(product.a, product.b));
        }
        listener.a(c0.i, details);
        return null;
    }
}
