/*
 * A Runnable that carries an activity and a wanted visibility, so the change can be posted and
 * applied later.
 */
package app.core.ui;

import android.view.View;

import com.otty.androidtv.R;

/** Shows or hides the global radio button of the activity. */
public final class GlobalRadioVisibilityUpdater implements Runnable {
    public final android.app.Activity activity;
    public final boolean visible;

    public GlobalRadioVisibilityUpdater(final android.app.Activity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        View view = activity.findViewById(R.id.global_radio_icon);
        // Layouts without the radio icon give null, and then nothing changes.
        if (view != null) {
            // GONE, unlike INVISIBLE, also frees the icon's space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
