package app.home.rows;

import com.prinorix.entity.CODESContentObject;

import l.a.j0.n_2;

/** Passes items that can be opened: content objects. */
public final class FocusableFilter implements n_2 {
    public static final FocusableFilter INSTANCE = new FocusableFilter();

    @Override
    public final boolean test(Object o) {
        return o instanceof CODESContentObject;
    }
}
