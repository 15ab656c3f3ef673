// Stands in for the streams backport's Collectors (java8.util.stream.Collectors); hands on to the JDK's.
package l.a.k0;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import l.a.j0.b;
import l.a.j0.g_2;

/**
 * Each factory wraps the JDK's matching Collectors collector in the nested adapter, so collecting
 * runs through java.util.stream code rather than the backport's own collector implementations.
 */
public final class d0 {
    /** CH_NOID */
    public static final Set<Collector.Characteristics> c = Collections.emptySet();

    /** toList */
    public static <T> i_2<T, ?, List<T>> c() {
        return new a<>(Collectors.toList());
    }

    /** toSet */
    public static <T> i_2<T, ?, Set<T>> f() {
        return new a<>(Collectors.toSet());
    }

    /** joining */
    public static i_2<CharSequence, ?, String> b(CharSequence delimiter) {
        return new a<>(Collectors.joining(delimiter));
    }

    /** toMap */
    public static <T, K, U> i_2<T, ?, Map<K, U>> d(g_2<? super T, ? extends K> keyMapper,
                                                   g_2<? super T, ? extends U> valueMapper) {
        return new a<>(Collectors.toMap(keyMapper, valueMapper));
    }

    /** toMap with a merge function and a map supplier */
    public static <T, K, U, M extends Map<K, U>> i_2<T, ?, M> e(g_2<? super T, ? extends K> keyMapper,
            g_2<? super T, ? extends U> valueMapper, b<U, U, U> merge, Supplier<M> mapFactory) {
        return new a<>(Collectors.toMap(keyMapper, valueMapper, merge::a, mapFactory));
    }

    /** CollectorImpl */
    public static final class a<T, A, R> implements i_2<T, A, R> {
        private final Collector<T, A, R> c;

        public a(Supplier<A> supplier, BiConsumer<A, T> accumulator, BinaryOperator<A> combiner,
                 Function<A, R> finisher, Set<Collector.Characteristics> characteristics) {
            c = Collector.of(supplier, accumulator, combiner, finisher,
                    characteristics.toArray(new Collector.Characteristics[0]));
        }

        a(Collector<T, A, R> collector) {
            c = collector;
        }

        public Supplier<A> supplier() { return c.supplier(); }
        public BiConsumer<A, T> accumulator() { return c.accumulator(); }
        public BinaryOperator<A> combiner() { return c.combiner(); }
        public Function<A, R> finisher() { return c.finisher(); }
        public Set<Characteristics> characteristics() { return c.characteristics(); }
    }
}
