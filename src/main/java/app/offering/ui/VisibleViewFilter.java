/*
 * Predicate passing only views whose visibility is VISIBLE (0), so both invisible and gone views
 * are dropped from focus chains.
 */
package app.offering.ui;

import android.view.View;

import l.a.j0.n_2;

public final class VisibleViewFilter implements n_2 {
    public static final VisibleViewFilter INSTANCE = new VisibleViewFilter();

    @Override
    public final boolean test(Object obj) {
        View view = (View) obj;
        int defaultPosition = ProductOfferingFragment.DEFAULT_OFFSET;
        return view.getVisibility() == 0;
    }
}
