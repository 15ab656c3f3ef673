package app.home.rows;

import l.a.j0.n_2;

/** Passes an item that is there. */
public final class VisibleItemFilter implements n_2 {
    public static final VisibleItemFilter INSTANCE = new VisibleItemFilter();

    @Override
    public final boolean test(Object o) {
        return o != null;
    }
}
