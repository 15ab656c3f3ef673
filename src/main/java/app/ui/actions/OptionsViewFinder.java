/*
 * Stateless shared mapper from a View to its optionsView child, found with findViewById and null
 * when that view has no such child.
 */
package app.ui.actions;

import android.view.View;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class OptionsViewFinder implements g_2 {
    public static final OptionsViewFinder instance = new OptionsViewFinder();

    @Override
    public final Object apply(Object o) {
        View view = (View) o;
        return view.findViewById(R.id.optionsView);
    }
}
