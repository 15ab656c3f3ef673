package app.ads.cues;

import android.os.CountDownTimer;

/**
 * The countdown of an ad that shows for a set time (FirstTimer, SecondTimer): it can be paused and
 * resumes from the time left.
 */
public abstract class AdTimer implements AdsPlayer {

    /** Told of each tick and of the end; the defaults do nothing. */
    public interface Listener {
        default void onTimerTick(long millisLeft) {
        }

        default void onTimerFinished() {
        }
    }

    public final Listener listener;
    public CountDownTimer countDownTimer;
    public long durationMillis;
    public long remainingTime;

    AdTimer(Listener listener) {
        this.listener = listener;
    }

    /** Starts the countdown over the time left, or the whole duration when none is left. */
    public void start() {
        long millis = remainingTime > 0L ? remainingTime : durationMillis;
        countDownTimer = new CountDownTimer(millis, 250L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                listener.onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remainingTime = 0L;
                countDownTimer = null;
                listener.onTimerFinished();
            }
        }.start();
    }

    @Override
    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void resume() {
        if (countDownTimer == null) {
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return countDownTimer != null;
    }

    @Override
    public int getPosition() {
        return (int) ((durationMillis - remainingTime) / 1000L);
    }
}
