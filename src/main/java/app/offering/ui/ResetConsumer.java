package app.offering.ui;

import app.player.control.SeekableTarget;

import l.a.j0.d;

/**
 * Detaches a seekable target's callback by setting it to null.
 */
public final class ResetConsumer implements d {
    public static final ResetConsumer INSTANCE = new ResetConsumer();

    @Override
    public final void accept(Object obj) {
        ((SeekableTarget) obj).setCallback(null);
    }
}
