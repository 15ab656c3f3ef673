package tv.search;

import java.util.Timer;

public final class VisibilityTracker implements SearchFragment2.VisibilityCallback {
    public final SearchFragment2 host;

    public VisibilityTracker(SearchFragment2 fragment) {
        this.host = fragment;
    }

    /**
     * searchShown latches to true here as well. Once shown, onResultsShown runs instead of the
     * 2000 ms LoadingUpdateTask.
     */
    public final void updateVisibility(boolean z) {
        SearchFragment2 host = this.host;
        if (!host.searchShown) {
            host.searchShown = z;
        }
        Timer timer = host.hideTimer;
        if (timer != null) {
            timer.cancel();
            host.hideTimer = null;
        }
        if (!host.searchShown) {
            host.hideTimer = new Timer();
            host.hideTimer.schedule(new LoadingUpdateTask(host), 2000);
        } else {
            host.onResultsShown();
        }
    }
}
