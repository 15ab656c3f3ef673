/*
 * Looks up the fragment in the menu_layout container of the given FragmentManager. It returns null
 * when that container holds no fragment.
 */
package app.core.ui;

import androidx.fragment.app.FragmentManager;

import com.otty.androidtv.R;

/** The navigation menu fragment (the section tabs). */
public final class MenuFragmentOf implements l.a.j0.g_2 {
    public static final MenuFragmentOf INSTANCE = new MenuFragmentOf();

    @Override
    public final Object apply(Object o) {
        return ((FragmentManager) o).findFragmentById(R.id.menu_layout);
    }
}
