package app.ads.cues;

/**
 * What plays the current ad: the VAST/video ad player or the countdown of a static or optional
 * ad. Positions are in whole seconds.
 */
public interface AdsPlayer {
    void pause();

    void resume();

    boolean isPlaying();

    int getPosition();
}
