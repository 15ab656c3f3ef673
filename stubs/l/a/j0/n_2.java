// Stands in for the streams backport's Predicate (java8.util.function.Predicate); hands on to the JDK's.
package l.a.j0;

public interface n_2<T> extends java.util.function.Predicate<T> {
}
