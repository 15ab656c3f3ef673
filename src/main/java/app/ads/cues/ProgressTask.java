package app.ads.cues;

/**
 * Once a second while the ad plays: fires the quartile tracking the position has passed.
 */
public final class ProgressTask implements Runnable {

    public final VastAdTracker tracker;

    public ProgressTask(VastAdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.running) {
            tracker.progressMs = tracker.getPosition() * 1000L;
            tracker.trackProgress(tracker.getPosition());
            tracker.handler.postDelayed(this, 1000L);
        }
    }
}
