/*
 * TvSearchFragment counterpart of SearchVisibilityListener: searchShown can only go from false to
 * true here, and the pending timer is cancelled first. While nothing is shown, LoadingUpdateTask
 * is scheduled after 2000 ms; otherwise onResultsShown runs at once on the calling thread.
 */
package tv.search;

import java.util.Timer;

public final class VisibilityTracker implements TvSearchFragment.VisibilityCallback {
    public final TvSearchFragment host;

    public VisibilityTracker(TvSearchFragment fragment) {
        this.host = fragment;
    }

    public final void updateVisibility(boolean z) {
        TvSearchFragment host = this.host;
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
