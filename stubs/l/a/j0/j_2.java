// Stands in for the streams backport's IntPredicate (java8.util.function.IntPredicate).
package l.a.j0;

public interface j_2 {
    boolean a(int value);
}
