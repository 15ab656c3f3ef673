/*
 * A stateless function, shared through INSTANCE, that maps an activity to the intent getIntent
 * returns.
 */
package app.views.intent;

import android.app.Activity;
import android.content.Intent;

import l.a.j0.g_2;

/** The intent that started an activity. */
public final class ActivityIntentMapper implements g_2<Activity, Intent> {
    public static final ActivityIntentMapper INSTANCE = new ActivityIntentMapper();

    @Override
    public Intent apply(Activity activity) {
        return activity.getIntent();
    }
}
