/*
 * Runnable bound to one main activity that hides its global radio icon when run, doing nothing if
 * the view is not found.
 */
package app.ui.actions;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;
import com.otty.androidtv.R;

public final class HideRadioIconRunnable implements Runnable {
    public final CODESMainActivity activity;
    public final boolean enabled;

    public HideRadioIconRunnable(final CODESMainActivity activity, final boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // A NullPointerException from the lookup, such as when the activity is null, is swallowed
        // so the task ends quietly.
        try {
            View view = activity.findViewById(R.id.global_radio_icon);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } catch (NullPointerException ignored) {
        }
    }
}
