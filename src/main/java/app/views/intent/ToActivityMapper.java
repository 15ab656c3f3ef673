package app.views.intent;

import android.app.Activity;
import android.content.Context;

import l.a.j0.g_2;

/** A context that is an activity, as that activity. */
public final class ToActivityMapper implements g_2<Context, Activity> {
    public static final ToActivityMapper INSTANCE = new ToActivityMapper();

    @Override
    public Activity apply(Context context) {
        return (Activity) context;
    }
}
