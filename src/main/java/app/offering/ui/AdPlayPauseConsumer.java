/*
 * Toggles ad playback on the controller it is given: it pauses the ads when they are playing and
 * resumes them otherwise.
 */
package app.offering.ui;

import app.playback.ads.PlaybackController;

import l.a.j0.d;

public final class AdPlayPauseConsumer implements d {
    public static final AdPlayPauseConsumer INSTANCE = new AdPlayPauseConsumer();

    @Override
    public final void accept(Object obj) {
        // The state is read at the moment of the call, so two quick calls pause and then resume.
        PlaybackController controller = (PlaybackController) obj;
        if (controller.isAdsPlaying()) {
            controller.pauseAds();
        } else {
            controller.resumeAds();
        }
    }
}
