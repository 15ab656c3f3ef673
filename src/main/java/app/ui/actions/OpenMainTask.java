package app.ui.actions;

import com.prinorix.ui.SplashActivity;

/** Opens the main screen from the splash activity. */
public final class OpenMainTask implements Runnable {
    public final SplashActivity splashActivity;

    public OpenMainTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.openMainActivity();
    }
}
