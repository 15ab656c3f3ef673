package app.core.config.model;

/** The player's display modes: standard (0) shows the whole controls, the others a reduced set. */
public final class DisplayModes {
    public static final int STANDARD = 0;

    private DisplayModes() {
    }

    public static boolean isStandardMode(int displayMode) {
        return displayMode == STANDARD;
    }
}
