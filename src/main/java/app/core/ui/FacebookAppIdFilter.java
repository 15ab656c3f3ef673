/*
 * A predicate that rejects null and empty strings. A non-String argument makes the cast throw.
 */
package app.core.ui;

import android.text.TextUtils;

/** Passes a non-empty Facebook application id. */
public final class FacebookAppIdFilter implements l.a.j0.n_2 {
    public static final FacebookAppIdFilter INSTANCE = new FacebookAppIdFilter();

    @Override
    public final boolean test(Object o) {
        return !TextUtils.isEmpty((String) o);
    }
}
