// Stands in for the streams backport's IntStream (java8.util.stream.IntStream).
package l.a.k0;

import l.a.j0.i_2;
import l.a.j0.j_2;

public interface q0 {
    /** filter */
    q0 B(j_2 predicate);

    /** mapToObj */
    <U> p2<U> C(i_2<? extends U> mapper);
}
