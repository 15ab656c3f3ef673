// Stands in for the streams backport's StreamShape (java8.util.stream.StreamShape).
package l.a.k0;

public enum r2 {
    REFERENCE, INT_VALUE, LONG_VALUE, DOUBLE_VALUE
}
