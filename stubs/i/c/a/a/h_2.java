// Stands in for Play Billing's client options given at build time (pending purchases enabled, ...;
// not served here). The stand-in keeps them only.
package i.c.a.a;

public final class h_2 {
    public final boolean a;
    public final boolean b;
    public final Object c;

    public h_2(boolean a, boolean b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
