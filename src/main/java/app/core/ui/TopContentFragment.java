/*
 * Takes a FragmentManager and checks its fragments' visibility one by one, from last to first.
 */
package app.core.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The most recently added fragment that is visible, or null. */
public final class TopContentFragment implements l.a.j0.g_2 {
    public static final TopContentFragment INSTANCE = new TopContentFragment();

    @Override
    public final Object apply(Object o) {
        List<Fragment> fragments = ((FragmentManager) o).getFragments();
        // Scanning from the end makes a later fragment in the list win over an earlier visible
        // one. An empty list returns null.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
