/*
 * A LiveData observer that passes each new value, cast to Video, to the activity's header
 * fragment.
 */
package app.core.ui;

import androidx.lifecycle.Observer;

import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

/** Shows the current playback video in the header. */
public final class CurrentVideoObserver implements Observer {
    public final CODESMainActivity activity;

    public CurrentVideoObserver(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Before the header fragment exists, a change is skipped and not kept for later.
        if (activity.videoHeaderFragment != null) {
            activity.videoHeaderFragment.showVideo((Video) o);
        }
    }
}
