package app.offering.ui;

import l.a.j0.d;

/**
 * The playback is bound: the offering is laid out from the cue it plays.
 */
public final class PlaybackUpdateConsumer implements d<Object> {

    public final ProductOfferingFragment fragment;

    public PlaybackUpdateConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object playback) {
        fragment.onCueReady();
    }
}
