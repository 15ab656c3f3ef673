/*
 * Shared predicate that passes a string only when TextUtils.isEmpty is false, so null and "" both
 * fail.
 */
package app.ui.actions;

import android.text.TextUtils;

public final class NonEmptyStringFilter implements l.a.j0.n_2 {
    public static final NonEmptyStringFilter instance = new NonEmptyStringFilter();

    @Override
    public final boolean test(Object o) {
        String s = (String) o;
        return !TextUtils.isEmpty(s);
    }
}
