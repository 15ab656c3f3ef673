/*
 * A stateless function shared through INSTANCE; getComponent gives null for an intent that names
 * no explicit component.
 */
package app.views.intent;

import android.content.ComponentName;
import android.content.Intent;

import l.a.j0.g_2;

/** The component an intent names. */
public final class IntentComponentMapper implements g_2<Intent, ComponentName> {
    public static final IntentComponentMapper INSTANCE = new IntentComponentMapper();

    @Override
    public ComponentName apply(Intent intent) {
        return intent.getComponent();
    }
}
