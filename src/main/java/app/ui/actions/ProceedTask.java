package app.ui.actions;

import com.prinorix.ui.SplashActivity;

/** Runs the splash activity's proceed() again, which requests the initial config anew. */
public final class ProceedTask implements Runnable {
    public final SplashActivity splashActivity;

    public ProceedTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.proceed();
    }
}
