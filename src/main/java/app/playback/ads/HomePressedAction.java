package app.playback.ads;

import l.a.j0.d;

/** The home button of the player: playback ends and the screen closes. */
public final class HomePressedAction implements d<PlaybackListener> {
    public static final HomePressedAction INSTANCE = new HomePressedAction();

    @Override
    public void accept(PlaybackListener listener) {
        listener.onPlaybackFinished();
    }
}
