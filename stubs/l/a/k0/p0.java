// Stands in for the streams backport's IntPipeline (java8.util.stream.IntPipeline); hands the work to a java.util.stream.IntStream.
package l.a.k0;

import java.util.OptionalInt;
import java.util.stream.IntStream;

import l.a.j0.i_2;
import l.a.j0.j_2;
import l.a.u_2;

public class p0 implements q0 {
    final IntStream s;

    public p0(IntStream stream) {
        s = stream;
    }

    public q0 B(j_2 predicate) {
        return new p0(s.filter(predicate::a));
    }

    public <U> p2<U> C(i_2<? extends U> mapper) {
        return new d2<U>(s.mapToObj(mapper::a));
    }

    /** evaluate(op): i0.c is the find-first op */
    public u_2 q(i0 op) {
        OptionalInt first = s.findFirst();
        return first.isPresent() ? new u_2(true, first.getAsInt()) : u_2.c;
    }
}
