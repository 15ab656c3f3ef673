package app.tv.home.sections;

import app.config2.AppTheme;

import l.a.j0.g_2;

/**
 * Provides a function which always evaluates to 'FALSE'
 */
public final class AlwaysFalseFunction implements g_2<AppTheme, Boolean> {

    /**
     * Shared instance with no state; apply ignores its argument, null included, and always returns
     * FALSE.
     */
    public static final g_2<AppTheme, Boolean> INSTANCE = new AlwaysFalseFunction();

    @Override
    public Boolean apply(AppTheme theme) {
        return Boolean.FALSE;
    }
}
