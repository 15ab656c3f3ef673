/*
 * Shared function mapping a String to a long with AppUtils.parseLong and 0L as second argument; a
 * non-String value throws ClassCastException.
 */
package app.player.controls;

import app.ui.helpers.AppUtils;

public final class StartTimeParser implements l.a.j0.g_2 {
    public static final StartTimeParser INSTANCE = new StartTimeParser();

    @Override
    public final Object apply(Object value) {
        String it = (String) value;
        int displayMode = ExtendedControlsView.DISPLAY_NORMAL;
        return AppUtils.parseLong(it, 0L);
    }
}
