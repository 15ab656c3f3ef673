package app.ui.actions;

import androidx.fragment.app.FragmentManager;

import com.prinorix.ui.SplashActivity;

/** What the launch screen needs to hand control back to the splash activity. */
public final class SplashController {
    public final SplashActivity splashActivity;
    public final FragmentManager fragmentManager;

    public SplashController(SplashActivity splashActivity, FragmentManager fragmentManager) {
        this.splashActivity = splashActivity;
        this.fragmentManager = fragmentManager;
    }
}
