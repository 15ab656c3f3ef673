package app.config.model;

/** The player's video size formats: 0 inline, 1 small, 2 full screen, 3 and 4 full screen players of their own. */
public final class ScreenFormat {
    private ScreenFormat() {
    }

    public static boolean isFullscreen(int videoSizeFormat) {
        return videoSizeFormat >= 2;
    }
}
