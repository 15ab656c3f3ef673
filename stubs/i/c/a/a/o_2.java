// Stands in for Play Billing's timeout of an owned purchases query (not served here).
package i.c.a.a;

import java.util.ArrayList;

public final class o_2 implements Runnable {
    private final p listener;

    public o_2(c client, p listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(c0.a, new ArrayList<>());
    }
}
