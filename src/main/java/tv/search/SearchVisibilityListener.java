/*
 * Switches SearchFragment between showing and hiding its empty-results view; searchShown can be
 * set to true here but never back to false.
 */
package tv.search;

import java.util.Timer;

public final class SearchVisibilityListener implements SearchFragment.VisibilityCallback {
    public final SearchFragment fragment;

    public final void updateVisibility(boolean show) {
        SearchFragment fragment = this.fragment;
        if (!fragment.searchShown) {
            fragment.searchShown = show;
        }
        Timer timer = fragment.hideTimer;
        // Cancelling first leaves at most one delayed empty-view update pending per fragment.
        if (timer != null) {
            timer.cancel();
            fragment.hideTimer = null;
        }
        // While nothing is shown, FragmentUpdateTask runs after 2000 ms; otherwise
        // HideEmptyViewRunnable is posted to the UI thread at once.
        if (!fragment.searchShown) {
            fragment.hideTimer = new Timer();
            fragment.hideTimer.schedule(new FragmentUpdateTask(fragment), 2000);
        } else if (!(fragment.emptyView == null || fragment.getActivity() == null)) {
            fragment.getActivity().runOnUiThread(new HideEmptyViewRunnable(fragment));
        }
    }

    public SearchVisibilityListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
