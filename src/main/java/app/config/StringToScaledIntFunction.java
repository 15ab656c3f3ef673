/*
 * Parses a String with AppUtils.parseInt, scales by 1.5 and truncates toward zero, so a parsed 7
 * gives 10.5 and then 10.
 */
package app.config;

import app.ui.helpers.AppUtils;

import l.a.j0.g_2;

public final class StringToScaledIntFunction implements g_2
{
    public static final StringToScaledIntFunction INSTANCE;
    
    @Override
    public final Object apply(final Object o) {
        return (int)(AppUtils.parseInt((String)o, 0) * 1.5f);
    }
    
    static {
        INSTANCE = new StringToScaledIntFunction();
    }
}
