/*
 * Shared two-argument function that returns its second argument as a Fragment; the first is only
 * cast, which still throws for a non-Fragment input.
 */
package app.ui.actions;

import androidx.fragment.app.Fragment;

import l.a.j0.b;

public final class SecondFragmentSelector implements b {
    public static final SecondFragmentSelector instance = new SecondFragmentSelector();

    @Override
    public final Object a(Object o, Object o1) {
        Fragment local = (Fragment) o;
        Fragment global = (Fragment) o1;
        return global;
    }
}
