package app.playback.ads;

/** Lets the skip tracker report watch progress through the content player. */
public final class WatchProgressListener implements SkipTracker.PlaybackListener {
    public final VideoPlaybackController controller;

    public WatchProgressListener(VideoPlaybackController controller) {
        this.controller = controller;
    }
}
