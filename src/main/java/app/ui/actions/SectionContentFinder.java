/*
 * Stateless shared mapper whose input must be an androidx FragmentManager or the cast throws
 * ClassCastException; an empty section_content container yields null.
 */
package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

/**
 * Returns the result of findFragmentById for R.id.section_content unchanged.
 */
public final class SectionContentFinder implements g_2 {
    public static final SectionContentFinder instance = new SectionContentFinder();

    @Override
    public final Object apply(Object o) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) o;
        return fragmentManager.findFragmentById(R.id.section_content);
    }
}
