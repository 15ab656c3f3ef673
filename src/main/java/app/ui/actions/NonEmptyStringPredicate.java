/*
 * Shared predicate that rejects null and zero-length strings and passes every other string, as
 * decided by TextUtils.isEmpty.
 */
package app.ui.actions;

import android.text.TextUtils;

public final class NonEmptyStringPredicate implements l.a.j0.n_2 {
    public static final NonEmptyStringPredicate instance = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object o) {
        String s = (String) o;
        return !TextUtils.isEmpty(s);
    }
}
