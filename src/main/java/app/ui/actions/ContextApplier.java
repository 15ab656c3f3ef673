/*
 * Mapper bound to one main activity that turns an AppTheme into its device background, passing the
 * activity's application context rather than the activity itself.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.config2.AppTheme;

import l.a.j0.g_2;

public final class ContextApplier implements g_2 {
    public final CODESMainActivity activity;

    public ContextApplier(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object o) {
        return ((AppTheme) o).getAppBackgroundForDevice(activity.getApplicationContext());
    }
}
