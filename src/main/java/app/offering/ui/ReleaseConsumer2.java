package app.offering.ui;

import app.player.control.PlaybackPresenter;

import l.a.j0.d;

/**
 * Shared stateless instance that releases the given playback presenter.
 */
public final class ReleaseConsumer2 implements d {

    public static final ReleaseConsumer2 INSTANCE = new ReleaseConsumer2();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).release();
    }
}
