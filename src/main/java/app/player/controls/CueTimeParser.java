/*
 * Shared function that turns a String into a long with AppUtils.parseLong, passing 0L as the
 * second argument; non-String input throws ClassCastException.
 */
package app.player.controls;

import app.ui.helpers.AppUtils;

public final class CueTimeParser implements l.a.j0.g_2 {
    public static final CueTimeParser INSTANCE = new CueTimeParser();

    @Override
    public final Object apply(Object value) {
        String it = (String) value;
        int zero = TvPlaybackControlView.ZERO;
        return AppUtils.parseLong(it, 0L);
    }
}
