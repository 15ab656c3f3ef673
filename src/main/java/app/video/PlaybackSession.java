/*
 * The event methods set a string state and run two clocks. onPlaying starts the play clock, and
 * stopClock adds its time to playedMillis on a pause, buffering start, ad break or stop.
 * onBufferingStarted and onBufferingEnded do the same for buffering. Opening a different video
 * object resets everything first.
 */
package app.video;

import com.prinorix.entity.Video;
import timber.log.Timber;

/**
 * One viewing of a video as analytics see it: its state (opened, playing, paused, buffering,
 * seeking, stopped), with the time spent playing and buffering and the counts of pauses, seeks
 * and ad breaks. reset starts the viewing over.
 */
public class PlaybackSession {
    public Video video;
    public String state = "idle";
    public int pauses;
    public int seeks;
    public int adBreaks;
    /**
     * Zero means the clock is not running; otherwise it holds the epoch milliseconds when playback
     * started.
     */
    public long playingSince;
    public long playedMillis;
    public long bufferingSince;
    public long bufferedMillis;

    public void reset() {
        state = "idle";
        pauses = seeks = adBreaks = 0;
        playingSince = bufferingSince = 0L;
        playedMillis = bufferedMillis = 0L;
    }

    public void onVideoOpened(Video video) {
        // The check compares references, so reopening the same object keeps its counts and times.
        if (this.video != video) reset();
        this.video = video;
        state = "opened";
        Timber.d("session: opened %s", video);
    }

    public void onPlaying() {
        playingSince = System.currentTimeMillis();
        state = "playing";
    }

    public void onPaused() {
        stopClock();
        pauses++;
        state = "paused";
    }

    public void onBufferingStarted() {
        stopClock();
        bufferingSince = System.currentTimeMillis();
        state = "buffering";
    }

    public void onBufferingEnded() {
        // For example, buffering from 10000 to 12500 ms adds 2500; an end with no start adds
        // nothing.
        if (bufferingSince > 0L) bufferedMillis += System.currentTimeMillis() - bufferingSince;
        bufferingSince = 0L;
    }

    public void onSeekStarted() {
        state = "seeking";
    }

    public void onSeeked(long positionMillis) {
        seeks++;
        Timber.d("session: seeked to %s", positionMillis);
    }

    public void onAdBreakStarted(Video video) {
        stopClock();
        adBreaks++;
        state = "ad";
    }

    public void onStopped() {
        stopClock();
        state = "stopped";
        Timber.d("session: stopped after %s ms played, %s ms buffering", playedMillis, bufferedMillis);
    }

    private void stopClock() {
        // For example, playing since 5000 and stopping at 65000 adds 60000 ms; setting it back to
        // 0 keeps a second stop from adding the time again.
        if (playingSince > 0L) playedMillis += System.currentTimeMillis() - playingSince;
        playingSince = 0L;
    }
}
