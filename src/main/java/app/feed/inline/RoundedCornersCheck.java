package app.feed.inline;

import app.config2.AppTheme;

import l.a.j0.g_2;

/** Whether cards have rounded corners: the theme gives them a radius. */
public final class RoundedCornersCheck implements g_2 {
    public static final RoundedCornersCheck INSTANCE = new RoundedCornersCheck();

    @Override
    public final Object apply(Object o) {
        return ((AppTheme) o).getContentThumbRadius() > 0;
    }
}
