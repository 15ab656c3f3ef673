/*
 * Countdown that leaves the launch screen when time runs out: ticks are ignored, and finishing
 * calls finishLaunch with no link and then drops the fragment's reference to the timer.
 */
package app.launchscreen;

import android.os.CountDownTimer;

public class LaunchCountdownTimer extends CountDownTimer {
    public final LaunchScreenFragment fragment;

    public LaunchCountdownTimer(LaunchScreenFragment launchScreenFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = launchScreenFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.fragment.finishLaunch(null);
        this.fragment.countDownTimer = null;
    }
}
