// Stands in for Play Billing's timeout of a consume call (not served here).
package i.c.a.a;

public final class s0 implements Runnable {
    private final g listener;

    public s0(c client, g listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(c0.a, "");
    }
}
