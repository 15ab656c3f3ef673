// Stands in for the streams backport's FindOps (java8.util.stream.FindOps): c = the IntStream find-first op.
package l.a.k0;

public final class i0 {
    public static final i0 c = new i0();

    private i0() {
    }
}
