/*
 * A predicate that rejects null and empty strings. Any argument that is not a String makes the
 * cast throw.
 */
package app.core.ui;

import android.text.TextUtils;

/** Passes a non-empty comScore publisher secret. */
public final class ComscoreSecretFilter implements l.a.j0.n_2 {
    public static final ComscoreSecretFilter INSTANCE = new ComscoreSecretFilter();

    @Override
    public final boolean test(Object o) {
        return !TextUtils.isEmpty((String) o);
    }
}
