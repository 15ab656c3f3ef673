/*
 * Maps a String to the Integer returned by AppUtils.parseInt with 0 as the second argument,
 * through the shared stateless INSTANCE.
 */
package app.config;

import app.ui.helpers.AppUtils;

import l.a.j0.g_2;

public final class ParseStringFunction implements g_2
{
    public static final ParseStringFunction INSTANCE;
    
    @Override
    public final Object apply(final Object o) {
        return AppUtils.parseInt((String)o, 0);
    }
    
    static {
        INSTANCE = new ParseStringFunction();
    }
}
