// Stands in for the streams backport's Function (java8.util.function.Function); hands on to the JDK's.
package l.a.j0;

public interface g_2<T, R> extends java.util.function.Function<T, R> {
}
