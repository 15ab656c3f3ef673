package app.core.ui;

import androidx.lifecycle.Observer;

import com.prinorix.ui.CODESMainActivity;

/** When playback moves to another section, the header plays that section's stream if it has one. */
public final class SectionChangeObserver implements Observer {
    public final CODESMainActivity activity;

    public SectionChangeObserver(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            activity.refreshHeaderIfNeeded();
        }
    }
}
