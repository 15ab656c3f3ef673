package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class SectionFragmentFinder implements g_2 {
    public static final SectionFragmentFinder instance = new SectionFragmentFinder();

    @Override
    public final Object apply(Object o) {
        h.p.b.z fragmentManager = (h.p.b.z) o;
        // Returns the result of H for R.id.section_content unchanged.
        return fragmentManager.H(R.id.section_content);
    }
}
