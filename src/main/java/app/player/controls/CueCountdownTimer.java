/*
 * Drives a cue's skip countdown on the controls: each tick shows the whole seconds left and the
 * fraction of the wait remaining, and the finish restores the cue's name.
 */
package app.player.controls;

import android.os.CountDownTimer;

/** Counts down the wait of a cue's skip button: the seconds left in its label, then the skip opens. */
public final class CueCountdownTimer extends CountDownTimer {
    public final PlaybackControlsBase controls;
    public final long durationMs;

    public CueCountdownTimer(PlaybackControlsBase controls, long durationMs, long intervalMs) {
        super(durationMs, intervalMs);
        this.controls = controls;
        this.durationMs = durationMs;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (controls.textView != null) {
            // Rounds up, so 1500 ms left shows 2 and 1 ms shows 1.
            controls.textView.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
        }
        // A zero duration gives progress 0 instead of dividing by zero.
        controls.setSkipProgress(durationMs > 0L ? millisUntilFinished / (float) durationMs : 0f);
    }

    @Override
    public void onFinish() {
        if (controls.textView != null && controls.cue != null) {
            controls.textView.setText(controls.cue.getName());
        }
        controls.setSkipProgress(0f);
        // Clearing the reference tells the controls no countdown is running.
        controls.countDownTimer = null;
    }
}
