package app.offering.ui;

import app.playback.ads.PlaybackController;
import l.a.j0.d;

/** The cue is done: the bound controller completes it and the video plays on. */
public final class ServicePresentCallback implements d {
    public static final ServicePresentCallback INSTANCE = new ServicePresentCallback();

    @Override
    public void accept(Object service) {
        PlaybackController controller = (PlaybackController) service;
        controller.onCompleteCue();
    }
}
