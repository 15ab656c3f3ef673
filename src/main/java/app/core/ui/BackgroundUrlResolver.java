package app.core.ui;

import android.content.Context;

import app.config2.AppTheme;

/** The theme's app background for this device (a colour, a drawable name or an image URL). */
public final class BackgroundUrlResolver implements l.a.j0.g_2 {
    public final Context context;

    public BackgroundUrlResolver(final Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(Object o) {
        return ((AppTheme) o).getAppBackgroundForDevice(context);
    }
}
