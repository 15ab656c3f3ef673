/*
 * Maps a fragment to a boxed Boolean: whether it is added, not hidden and its view is showing.
 */
package app.core.ui;

import androidx.fragment.app.Fragment;

public final class IsFragmentVisible implements l.a.j0.g_2 {
    public static final IsFragmentVisible INSTANCE = new IsFragmentVisible();

    @Override
    public final Object apply(Object o) {
        return ((Fragment) o).isVisible();
    }
}
