/*
 * A predicate that rejects null and empty strings. A non-String argument makes the cast throw.
 */
package app.core.ui;

import android.text.TextUtils;

/** Passes a non-empty comScore client id. */
public final class ComscoreIdFilter implements l.a.j0.n_2 {
    public static final ComscoreIdFilter INSTANCE = new ComscoreIdFilter();

    @Override
    public final boolean test(Object o) {
        return !TextUtils.isEmpty((String) o);
    }
}
