/*
 * Shared stateless instance whose apply casts its argument to Fragment, then to PlaybackFragment,
 * throwing ClassCastException for anything else.
 */
package app.offering.ui;

import androidx.fragment.app.Fragment;

import l.a.j0.g_2;

public final class FragmentCastFunction implements g_2 {

    public static final FragmentCastFunction INSTANCE = new FragmentCastFunction();

    @Override
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        return (PlaybackFragment) fragment;
    }
}
