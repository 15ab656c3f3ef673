package app.ui.catalog;

import app.config2.AppTheme;

import l.a.j0.g_2;

/** Whether the theme rounds the corners of items. */
public final class RoundCornersFlag implements g_2 {
    public static final RoundCornersFlag INSTANCE = new RoundCornersFlag();

    @Override
    public final Object apply(Object o) {
        return ((AppTheme) o).isRoundCorners();
    }
}
