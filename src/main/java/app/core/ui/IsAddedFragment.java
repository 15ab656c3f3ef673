/*
 * A predicate that is true while the given fragment is added to its activity. A non-Fragment
 * argument makes the cast throw.
 */
package app.core.ui;

import androidx.fragment.app.Fragment;

public final class IsAddedFragment implements l.a.j0.n_2 {
    public static final IsAddedFragment INSTANCE = new IsAddedFragment();

    @Override
    public final boolean test(Object o) {
        return ((Fragment) o).isAdded();
    }
}
