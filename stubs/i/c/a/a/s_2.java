// Stands in for Play Billing's timeout of a product details query (not served here).
package i.c.a.a;

import java.util.ArrayList;

public final class s_2 implements Runnable {
    private final m listener;

    public s_2(c client, m listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(c0.a, new ArrayList<>());
    }
}
