package tv.search;

import android.view.View;

/**
 * Shows the empty-results view (0 is View.VISIBLE). Must run on the UI thread.
 */
public final class ShowEmptyViewRunnable implements Runnable {
    public final SearchFragment fragment;

    public ShowEmptyViewRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        this.fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
