package app.playback.ads;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs every interval while the video plays: counts the interval and, on the main thread, lets
 * the tracker report the position reached.
 */
public final class SkipTask extends TimerTask {
    public final SkipTracker tracker;
    public final AtomicInteger interval;

    public SkipTask(SkipTracker tracker, AtomicInteger interval) {
        this.tracker = tracker;
        this.interval = interval;
    }

    @Override
    public void run() {
        tracker.mode++;
        tracker.handler.post(() -> {
            if (tracker.player != null) {
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(tracker.player.getCurrentPosition());
                tracker.checkProgress(seconds, interval.get());
            }
        });
    }
}
