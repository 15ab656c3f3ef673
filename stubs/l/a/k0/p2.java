// Stands in for the streams backport's Stream (java8.util.stream.Stream).
package l.a.k0;

import l.a.j0.d;
import l.a.j0.g_2;
import l.a.j0.n_2;
import l.a.t_2;

public interface p2<T> {
    /** forEach */
    void a(d<? super T> action);

    /** filter */
    p2<T> b(n_2<? super T> predicate);

    /** findFirst */
    t_2<T> c();

    /** map */
    <R> p2<R> d(g_2<? super T, ? extends R> mapper);

    /** limit */
    p2<T> e(long maxSize);

    /** collect */
    <R, A> R g(i_2<? super T, A, R> collector);

    /** anyMatch */
    boolean B(n_2<? super T> predicate);

    /** peek */
    p2<T> H(d<? super T> action);
}
