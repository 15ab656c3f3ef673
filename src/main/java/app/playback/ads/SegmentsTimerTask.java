package app.playback.ads;

import app.core.util.common.Utils;

/** The next segment starts now: the segments are loaded again, on the main thread. */
public final class SegmentsTimerTask implements Runnable {
    public final PlaybackController controller;

    public SegmentsTimerTask(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Utils.runOnUiThread(controller::loadVideoSegments);
    }
}
