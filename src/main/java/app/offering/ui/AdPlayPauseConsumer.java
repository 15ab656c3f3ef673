package app.offering.ui;

import app.player.control.AdPlaybackController;

import l.a.j0.d;

/**
 * Toggles the ad: pauses it while it is playing, otherwise resumes it. The decision follows the
 * controller's current state.
 */
public final class AdPlayPauseConsumer implements d {
    public static final AdPlayPauseConsumer INSTANCE = new AdPlayPauseConsumer();

    @Override
    public final void accept(Object obj) {
        AdPlaybackController controller = (AdPlaybackController) obj;
        if (controller.isAdPlaying()) {
            controller.pauseAd();
        } else {
            controller.resumeAd();
        }
    }
}
