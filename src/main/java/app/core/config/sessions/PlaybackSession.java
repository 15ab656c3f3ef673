package app.core.config.sessions;

import app.player.control.PlaybackController;

/** A playback session: its id and the controller that plays its content. */
public class PlaybackSession {
    public final String id;
    public final PlaybackController controller;

    public PlaybackSession(String id, PlaybackController controller) {
        this.id = id;
        this.controller = controller;
    }

    public PlaybackController getController() {
        return controller;
    }

    public PlaybackController getPlayer() {
        return controller;
    }
}
