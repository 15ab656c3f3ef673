/*
 * Shared function converting a String to a long with AppUtils.parseLong and 0L as second argument;
 * a non-String value throws ClassCastException.
 */
package app.player.controls;

import app.ui.helpers.AppUtils;

public final class LoopTimeParser implements l.a.j0.g_2 {
    public static final LoopTimeParser INSTANCE = new LoopTimeParser();

    @Override
    public final Object apply(Object value) {
        String it = (String) value;
        int zero = TvPlaybackControlView.ZERO;
        return AppUtils.parseLong(it, 0L);
    }
}
