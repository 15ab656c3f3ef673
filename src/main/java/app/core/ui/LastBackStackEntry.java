/*
 * Maps a FragmentManager to the entry at the top of its back stack.
 */
package app.core.ui;

import androidx.fragment.app.FragmentManager;

/** The last (top) back stack entry of a fragment manager. */
public final class LastBackStackEntry implements l.a.j0.g_2<Object, FragmentManager.BackStackEntry> {
    public static final LastBackStackEntry INSTANCE = new LastBackStackEntry();

    @Override
    public final FragmentManager.BackStackEntry apply(Object o) {
        FragmentManager fragmentManager = (FragmentManager) o;
        // Precondition: at least one entry. With an empty stack the index is -1, and
        // getBackStackEntryAt throws.
        return fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
    }
}
