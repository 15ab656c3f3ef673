package app.config;

import l.a.j0.d;
import timber.log.Timber;

/**
 * Runs once the theme is read. Views read the theme where they use it (ConfigManager
 * .getDisplayConfig), so nothing is copied elsewhere; the event is logged.
 */
public final class ThemeApplier implements d {

    public static final ThemeApplier INSTANCE = new ThemeApplier();

    @Override
    public void accept(Object o) {
        Timber.d("Theme applied");
    }
}
