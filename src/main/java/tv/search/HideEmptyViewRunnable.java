/*
 * Hides the fragment's empty-results text; SearchVisibilityListener posts it to the UI thread,
 * where view changes must happen.
 */
package tv.search;

import android.view.View;

public final class HideEmptyViewRunnable implements Runnable {
    public final SearchFragment fragment;

    public HideEmptyViewRunnable(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        this.fragment.emptyView.setVisibility(View.GONE);
    }
}
