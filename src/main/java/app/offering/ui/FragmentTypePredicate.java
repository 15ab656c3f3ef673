/*
 * Accepts only objects that are ContentRowFragment instances; it is a stateless shared instance.
 */
package app.offering.ui;

import app.home.rows.ContentRowFragment;

import l.a.j0.n_2;

public final class FragmentTypePredicate implements n_2<Object> {

    public static final FragmentTypePredicate INSTANCE = new FragmentTypePredicate();

    @Override
    public final boolean test(Object obj) {
        // instanceof is false for null, so a missing fragment is rejected rather than throwing.
        return obj instanceof ContentRowFragment;
    }
}
