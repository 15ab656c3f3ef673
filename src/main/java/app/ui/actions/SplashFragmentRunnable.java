/*
 * Runnable that hides the splash image and progress bar and puts a LaunchScreenFocusFragment into
 * the splash activity's root layout. The fragment gets a SplashController built from the same
 * activity and fragment manager before it is added.
 */
package app.ui.actions;

import android.view.View;

import com.prinorix.ui.SplashActivity;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.launchscreen.LaunchScreenFocusFragment;
import app.launchscreen.LaunchScreenFragment;

public final class SplashFragmentRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashFragmentRunnable(final SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        splashActivity.progressBar.setVisibility(View.GONE);
        splashActivity.splashImage.setVisibility(View.GONE);
        FragmentManager supportFragmentManager = splashActivity.getSupportFragmentManager();
        LaunchScreenFragment launchScreenFragment = new LaunchScreenFocusFragment();
        // The controller is assigned before the transaction is committed, so it is already set
        // when the fragment goes through its lifecycle.
        launchScreenFragment.splashController = new SplashController(splashActivity, supportFragmentManager);
        // The transaction is only attempted while the fragment manager state is not saved.
        if (!supportFragmentManager.isStateSaved()) {
            // If the state is saved the fragment is never added while the splash views stay
            // hidden; an IllegalStateException from commit is swallowed with the same result.
            try {
                FragmentManager fragmentManager = splashActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.rootLayout, launchScreenFragment, null);
                transaction.commit();
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
