// Stands in for the streams backport's Consumer (java8.util.function.Consumer); hands on to the JDK's.
package l.a.j0;

public interface d<T> extends java.util.function.Consumer<T> {
}
