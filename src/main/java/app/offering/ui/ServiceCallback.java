package app.offering.ui;

import app.playback.ads.PlaybackController;
import l.a.j0.d;

/** The cue screen is up: the bound controller's cue timers run again. */
public final class ServiceCallback implements d {
    public static final ServiceCallback INSTANCE = new ServiceCallback();

    @Override
    public void accept(Object service) {
        PlaybackController controller = (PlaybackController) service;
        controller.startTimer();
    }
}
