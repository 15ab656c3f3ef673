package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class ContentLayoutFinder implements g_2 {
    public static final ContentLayoutFinder instance = new ContentLayoutFinder();

    @Override
    public final Object apply(Object o) {
        h.p.b.z fragmentManager = (h.p.b.z) o;
        // Returns the result of H for R.id.content_layout unchanged.
        return fragmentManager.H(R.id.content_layout);
    }
}
