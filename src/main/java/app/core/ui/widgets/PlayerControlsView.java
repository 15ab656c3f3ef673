package app.core.ui.widgets;

/** Constants of the player controls. */
public final class PlayerControlsView {
    /** One seek step of the controls and the media notification: 15 s. */
    public static final long SEEK_STEP_MS = 15000L;

    private PlayerControlsView() {
    }
}
