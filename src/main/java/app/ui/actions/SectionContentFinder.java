package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

/**
 * Returns the result of H for R.id.section_content unchanged.
 */
public final class SectionContentFinder implements g_2 {
    public static final SectionContentFinder instance = new SectionContentFinder();

    @Override
    public final Object apply(Object o) {
        h.p.b.z fragmentManager = (h.p.b.z) o;
        return fragmentManager.H(R.id.section_content);
    }
}
