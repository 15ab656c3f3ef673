/*
 * Runs when no segment lies ahead of the current video: it only logs a debug line and schedules no
 * further load.
 */
package app.playback.ads;

import timber.log.Timber;

/** No segment lies ahead: nothing is scheduled. */
public final class SegmentsTimerFallback implements Runnable {
    public final PlaybackController controller;

    public SegmentsTimerFallback(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Timber.d("no upcoming segment for %s", controller.getCurrentVideo());
    }
}
