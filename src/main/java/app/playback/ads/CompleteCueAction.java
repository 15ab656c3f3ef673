package app.playback.ads;

import l.a.j0.d;

/** A cue is done: the screen goes back to the video, which plays on. */
public final class CompleteCueAction implements d<PlaybackListener> {
    public final PlaybackController controller;

    public CompleteCueAction(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(PlaybackListener listener) {
        // The screen is told only when it showed something else (an ad, a poll, an offering).
        if (controller.currentItem != PlaybackItem.VIDEO) {
            controller.currentItem = PlaybackItem.VIDEO;
            listener.onCurrentItemChanged(PlaybackItem.VIDEO);
        }
        controller.openVideo();
    }
}
