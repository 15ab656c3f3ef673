/*
 * Passes any Integer except zero; a null Integer throws NullPointerException when unboxed.
 */
package app.featured;

import l.a.j0.n_2;

public final class NonZeroPredicate implements n_2<Integer> {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean test(final Integer n) {
        return n.intValue() != 0;
    }
}
