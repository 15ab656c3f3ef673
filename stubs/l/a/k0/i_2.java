// Stands in for the streams backport's Collector (java8.util.stream.Collector); hands on to the JDK's.
package l.a.k0;

public interface i_2<T, A, R> extends java.util.stream.Collector<T, A, R> {
}
