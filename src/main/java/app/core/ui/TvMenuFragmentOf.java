/*
 * Looks up, in the given FragmentManager, the fragment added under the tag "TVMenuFragment", or
 * null when none has that tag.
 */
package app.core.ui;

import androidx.fragment.app.FragmentManager;

public final class TvMenuFragmentOf implements l.a.j0.g_2 {
    public static final TvMenuFragmentOf INSTANCE = new TvMenuFragmentOf();

    @Override
    public final Object apply(Object o) {
        return ((FragmentManager) o).findFragmentByTag("TVMenuFragment");
    }
}
