// Stands in for the streams backport's static stream and map factories (java8.util.stream.StreamSupport,
// RefStreams, IntStreams, java8.util.Maps); hands the work to the JDK.
package k.c.y;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import l.a.k0.d2;
import l.a.k0.p0;
import l.a.k0.p2;
import l.a.k0.q0;

public final class a {
    private a() {
    }

    /** StreamSupport.stream(collection) */
    @SuppressWarnings("unchecked")
    public static <T> p2<T> w1(Collection<? extends T> c) {
        return new d2.f<>((Stream<T>) c.stream());
    }

    /** RefStreams.empty() */
    public static <T> p2<T> S() {
        return new d2.f<>(Stream.empty());
    }

    /** RefStreams.of(values) */
    @SafeVarargs
    public static <T> p2<T> V0(T... values) {
        return new d2.f<>(Arrays.stream(values));
    }

    /** IntStreams.range(start, end) */
    public static q0 d1(int startInclusive, int endExclusive) {
        return new p0(IntStream.range(startInclusive, endExclusive));
    }

    /** Maps.of(k1, v1, k2, v2, k3, v3) */
    public static <K, V> Map<K, V> S0(K k1, V v1, K k2, V v2, K k3, V v3) {
        return Map.of(k1, v1, k2, v2, k3, v3);
    }
}
