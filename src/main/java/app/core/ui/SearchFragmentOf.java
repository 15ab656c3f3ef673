/*
 * Finds the fragment added with the tag "SearchFragment" in the given manager, or null if none has
 * that tag.
 */
package app.core.ui;

import androidx.fragment.app.FragmentManager;

public final class SearchFragmentOf implements l.a.j0.g_2 {
    public static final SearchFragmentOf INSTANCE = new SearchFragmentOf();

    @Override
    public final Object apply(Object o) {
        return ((FragmentManager) o).findFragmentByTag("SearchFragment");
    }
}
