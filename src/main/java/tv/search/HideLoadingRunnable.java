/*
 * Hides the fragment's loading view; as a Runnable it can be posted to the UI thread, where
 * visibility must change.
 */
package tv.search;

import android.view.View;

public final class HideLoadingRunnable implements Runnable {
    public final TvSearchFragment host;

    public HideLoadingRunnable(TvSearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void run() {
        this.host.loadingView.setVisibility(View.GONE);
    }
}
