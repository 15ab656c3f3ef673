package app.home.rows;

import androidx.lifecycle.Observer;

/** Redraws the row's cards when the content playing changes, so the one playing is marked. */
public final class PlaybackObserver implements Observer {
    public final BaseSectionFragment owner;

    public PlaybackObserver(BaseSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object content) {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
