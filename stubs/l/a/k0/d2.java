// Stands in for the streams backport's ReferencePipeline (java8.util.stream.ReferencePipeline), f = its Head;
// hands the work to a java.util.stream.Stream.
package l.a.k0;

import java.util.stream.Stream;

import l.a.j0.d;
import l.a.j0.g_2;
import l.a.j0.n_2;
import l.a.t_2;

public class d2<T> implements p2<T> {
    final Stream<T> s;

    d2(Stream<T> stream) {
        s = stream;
    }

    public void a(d<? super T> action) {
        s.forEach(action);
    }

    public p2<T> b(n_2<? super T> predicate) {
        return new d2<>(s.filter(predicate));
    }

    public t_2<T> c() {
        return t_2.h(s.findFirst().orElse(null));
    }

    public <R> p2<R> d(g_2<? super T, ? extends R> mapper) {
        return new d2<R>(s.map(mapper));
    }

    public p2<T> e(long maxSize) {
        return new d2<>(s.limit(maxSize));
    }

    public <R, A> R g(i_2<? super T, A, R> collector) {
        return s.collect(collector);
    }

    public boolean B(n_2<? super T> predicate) {
        return s.anyMatch(predicate);
    }

    public p2<T> H(d<? super T> action) {
        return new d2<>(s.peek(action));
    }

    /** count */
    public long C() {
        return s.count();
    }

    /** findAny */
    public t_2<T> D() {
        return t_2.h(s.findAny().orElse(null));
    }

    /** toArray(generator) */
    public <A> A[] I(l.a.j0.i_2<A[]> generator) {
        return s.toArray(generator::a);
    }

    /** flatMap */
    @SuppressWarnings("unchecked")
    public <R> p2<R> E(g_2<? super T, ? extends p2<? extends R>> mapper) {
        return new d2<R>(s.flatMap(x -> {
            p2<? extends R> r = mapper.apply(x);
            // Only streams built by this stub's d2 can be flattened, since each one is cast to d2,
            // while the backport's flatMap takes any of its streams.
            return r == null ? null : ((d2<R>) r).s;
        }));
    }

    /** evaluate(op): runs a find-first-matching op */
    public t_2<T> q(q1<T> op) {
        return t_2.h(s.filter(op.b).findFirst().orElse(null));
    }

    /** Head: the source stage. */
    public static class f<T> extends d2<T> {
        public f(Stream<T> stream) {
            super(stream);
        }

        /** forEachOrdered */
        public void F(d<? super T> action) {
            s.forEachOrdered(action);
        }
    }
}
