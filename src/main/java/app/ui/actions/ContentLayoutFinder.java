/*
 * Stateless shared mapper from an androidx FragmentManager to the fragment in the content_layout
 * container, or null when that container holds none.
 */
package app.ui.actions;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class ContentLayoutFinder implements g_2 {
    public static final ContentLayoutFinder instance = new ContentLayoutFinder();

    @Override
    public final Object apply(Object o) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) o;
        // Returns the result of findFragmentById for R.id.content_layout unchanged.
        return fragmentManager.findFragmentById(R.id.content_layout);
    }
}
