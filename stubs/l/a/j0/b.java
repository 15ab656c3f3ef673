// Stands in for the streams backport's BiFunction (java8.util.function.BiFunction).
package l.a.j0;

public interface b<T, U, R> {
    R a(T t, U u);
}
