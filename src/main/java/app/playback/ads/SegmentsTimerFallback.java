package app.playback.ads;

/** No segment lies ahead: nothing is scheduled. */
public final class SegmentsTimerFallback implements Runnable {
    public final PlaybackController controller;

    public SegmentsTimerFallback(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        v.a.a.d.a("no upcoming segment for %s", controller.getCurrentVideo());
    }
}
