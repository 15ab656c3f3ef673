/*
 * Stateless shared mapper that looks up the listGroups view under a given View; the result is null
 * when no such child exists.
 */
package app.ui.actions;

import android.view.View;

import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class ListGroupsFinder implements g_2 {
    public static final ListGroupsFinder instance = new ListGroupsFinder();

    @Override
    public final Object apply(Object o) {
        View view = (View) o;
        return view.findViewById(R.id.listGroups);
    }
}
