package app.home.rows;

import app.config2.AppTheme;

import l.a.j0.g_2;

/** Whether the theme asks for compact rows. */
public final class CompactLayoutGetter implements g_2 {
    public static final CompactLayoutGetter INSTANCE = new CompactLayoutGetter();

    @Override
    public final Object apply(Object o) {
        return ((AppTheme) o).isCompactLayout();
    }
}
