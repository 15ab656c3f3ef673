// Stands in for the streams backport's find-first-matching terminal op, run by d2.q.
package l.a.k0;

import l.a.j0.n_2;

public final class q1<T> {
    final n_2<? super T> b;

    public q1(r2 shape, n_2<? super T> predicate) {
        b = predicate;
    }
}
