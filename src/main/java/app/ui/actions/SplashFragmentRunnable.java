package app.ui.actions;

import android.view.View;

import com.prinorix.ui.SplashActivity;
import com.otty.androidtv.R;

import h.p.b.a;

import app.launchscreen.LaunchScreenFocusFragment;
import app.launchscreen.LaunchScreenFragment;

public final class SplashFragmentRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashFragmentRunnable(final SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        // Loading and background views are hidden before the launch screen is added.
        splashActivity.loadingView.setVisibility(View.GONE);
        splashActivity.backgroundView.setVisibility(View.GONE);
        h.p.b.z supportFragmentManager = splashActivity.getSupportFragmentManager();
        LaunchScreenFragment launchScreenFragment = new LaunchScreenFocusFragment();
        // The callback is set before the fragment is added, so it is in place from the start.
        launchScreenFragment.callback = new LaunchScreenCallback(splashActivity, supportFragmentManager);
        // The transaction is only attempted while E on the fragment manager is false.
        if (!supportFragmentManager.E) {
            try {
                h.p.b.z fragmentManager = splashActivity.getSupportFragmentManager();
                a transaction = new a(fragmentManager);
                transaction.h(R.id.rootLayout, launchScreenFragment, null, 1);
                // An IllegalStateException here is swallowed, leaving the launch screen unshown.
                transaction.e();
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
