package app.player.control;

/** What an ads screen asks of the controller when playback is cancelled during an ad. */
public interface AdsController {

    /** Reports the ad event ("impression", "click", ...) for the current ad. */
    void reportEvent(String event);

    /** Stops the ad. */
    void stop();
}
