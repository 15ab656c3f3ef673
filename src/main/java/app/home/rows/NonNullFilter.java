/*
 * Predicate passing every non-null object and rejecting null.
 */
package app.home.rows;

import l.a.j0.n_2;

public final class NonNullFilter implements n_2<Object> {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final boolean test(Object o) {
        return o != null;
    }
}
