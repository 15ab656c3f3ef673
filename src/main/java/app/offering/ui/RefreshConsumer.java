package app.offering.ui;

import app.playback.SimplePlaybackFragment;

import l.a.j0.d;

/**
 * Finishes playback on the given SimplePlaybackFragment. Any other type throws ClassCastException.
 */
public final class RefreshConsumer implements d {
    public static final RefreshConsumer INSTANCE = new RefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SimplePlaybackFragment) obj).finishPlayback();
    }
}
