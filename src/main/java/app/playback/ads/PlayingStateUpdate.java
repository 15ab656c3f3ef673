package app.playback.ads;

import l.a.j0.d;

/** Tells the screen whether the video plays now. */
public final class PlayingStateUpdate implements d<PlaybackListener> {
    public final boolean isPlaying;

    public PlayingStateUpdate(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    public void accept(PlaybackListener listener) {
        listener.onVideoStateUpdated(isPlaying);
    }
}
