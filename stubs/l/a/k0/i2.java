// Stands in for the streams backport's filter stage (a ReferencePipeline.StatelessOp made by filter).
package l.a.k0;

import l.a.j0.n_2;

public final class i2<T> extends d2<T> {
    public i2(d2<T> upstream, n_2<? super T> predicate) {
        super(upstream.s.filter(predicate));
    }
}
