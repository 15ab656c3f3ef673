/*
 * Releases the PlaybackPresenter it is given, through one shared stateless instance.
 */
package app.offering.ui;

import app.player.control.PlaybackPresenter;

import l.a.j0.d;

public final class PresenterReleaseConsumer implements d {

    public static final PresenterReleaseConsumer INSTANCE = new PresenterReleaseConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).release();
    }
}
