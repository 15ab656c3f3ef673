// Stands in for the streams backport's OptionalInt (java8.util.OptionalInt): a = isPresent, b = value, c = empty().
package l.a;

public final class u_2 {
    public static final u_2 c = new u_2(false, 0);
    public final boolean a;
    public final int b;

    public u_2(boolean present, int value) {
        a = present;
        b = value;
    }
}
