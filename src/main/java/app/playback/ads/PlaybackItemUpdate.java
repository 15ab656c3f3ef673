/*
 * Passes the controller's current playback item on to a screen listener.
 */
package app.playback.ads;

import l.a.j0.d;

/** Tells the screen the controller's current item. */
public final class PlaybackItemUpdate implements d<PlaybackListener> {
    public final PlaybackController controller;

    public PlaybackItemUpdate(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(PlaybackListener listener) {
        // The item is read when the action runs, not when it is built.
        listener.onCurrentItemChanged(controller.currentItem);
    }
}
