// Stands in for the streams backport's IntFunction (java8.util.function.IntFunction).
package l.a.j0;

public interface i_2<R> {
    R a(int value);
}
