package app.core.ui;

import androidx.fragment.app.FragmentManager;

/** True for a fragment manager that holds at least one back stack entry. */
public final class HasBackStackEntries implements l.a.j0.n_2<Object> {
    public static final HasBackStackEntries INSTANCE = new HasBackStackEntries();

    @Override
    public final boolean test(Object o) {
        return ((FragmentManager) o).getBackStackEntryCount() > 0;
    }
}
