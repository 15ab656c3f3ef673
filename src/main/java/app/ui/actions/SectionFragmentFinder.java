/*
 * Shared mapper giving the fragment currently in the section_content container of a
 * FragmentManager input, or null when that container is empty.
 */
package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class SectionFragmentFinder implements g_2 {
    public static final SectionFragmentFinder instance = new SectionFragmentFinder();

    @Override
    public final Object apply(Object o) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) o;
        // Returns the result of findFragmentById for R.id.section_content unchanged.
        return fragmentManager.findFragmentById(R.id.section_content);
    }
}
