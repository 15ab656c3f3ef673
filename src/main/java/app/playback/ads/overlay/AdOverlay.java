package app.playback.ads.overlay;

/**
 * The overlay of an ad played in the content player: whether the ad completed, and its progress
 * (the position in milliseconds; -2 once the ad is over).
 */
public class AdOverlay {
    public boolean completed;
    public final Progress progress = new Progress();

    public static class Progress {
        public long position;

        public void update(long position) {
            this.position = position;
        }
    }
}
