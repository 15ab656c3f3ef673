/*
 * Predicate for the D-pad centre press on a form. It accepts only a CodesFieldLayout whose
 * showsKeyboard flag is set; null or any other view fails.
 */
package app.profile.names;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import l.a.j0.n_2;

public final class FocusedFieldFilter implements n_2 {
    public static final FocusedFieldFilter INSTANCE = new FocusedFieldFilter();

    @Override
    public final boolean test(Object value) {
        View view = (View) value;
        return (view instanceof CodesFieldLayout) && ((CodesFieldLayout) view).showsKeyboard;
    }
}
