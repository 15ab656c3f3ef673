package app.core.data.layout;

import app.tv.config.layout.LayoutSettings;

/**
 * How the player sits in the app's layout: SINGLE, one player for the app (the rows layout), or
 * SHOWCASES, a player per showcase where only the selected showcase's player plays.
 */
public class LayoutConfig {
    public enum Mode {SINGLE, SHOWCASES}

    public final LayoutSettings settings = new LayoutSettings();
    /** The id of the selected showcase's content, in SHOWCASES mode. */
    public String selectedId;

    public Mode getMode() {
        return settings.getMode() == LayoutSettings.Mode.SHOWCASES ? Mode.SHOWCASES : Mode.SINGLE;
    }

    public String getSelectedId() {
        return selectedId;
    }

    /** The player closed: no showcase's content is selected for playback any more. */
    public void restoreLayout() {
        selectedId = null;
    }
}
