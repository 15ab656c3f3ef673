/*
 * A stateless predicate shared through INSTANCE; a ContextWrapper around an activity is not itself
 * an Activity and fails.
 */
package app.views.intent;

import android.app.Activity;
import android.content.Context;

import l.a.j0.n_2;

/** Whether a context is an activity. */
public final class IsActivityPredicate implements n_2<Context> {
    public static final IsActivityPredicate INSTANCE = new IsActivityPredicate();

    @Override
    public boolean test(Context context) {
        return context instanceof Activity;
    }
}
