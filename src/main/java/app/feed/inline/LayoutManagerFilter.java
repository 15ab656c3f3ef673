/*
 * Predicate that is true for any object except a GridLayoutManager, null included, which keeps
 * grids out even though they extend LinearLayoutManager.
 */
package app.feed.inline;

import androidx.recyclerview.widget.GridLayoutManager;

import l.a.j0.n_2;

/** Passes plain linear layout managers, not grids. */
public final class LayoutManagerFilter implements n_2 {
    public static final LayoutManagerFilter INSTANCE = new LayoutManagerFilter();

    @Override
    public final boolean test(Object o) {
        return !(o instanceof GridLayoutManager);
    }
}
