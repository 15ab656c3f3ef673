package app.offering.ui;

import app.core.session.AppConfig;
import l.a.j0.d;

/**
 * With playback bound, the offering starts at its top and, while the app is free to play, counts
 * the free time down (SessionTimer).
 */
public final class PlaybackStateApplier implements d<Object> {

    public final ProductOfferingFragment fragment;

    public PlaybackStateApplier(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object playback) {
        fragment.scrollView.post(new ScrollToTopRunnable(fragment));
        if (AppConfig.instance.isFreeToPlay() && fragment.countDownTimer == null) {
            fragment.countDownTimer = new SessionTimer(fragment, AppConfig.instance.getFreeToPlayRemaining(), 1000L).start();
        }
    }
}
