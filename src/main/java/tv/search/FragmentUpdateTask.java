/*
 * Timer task that, from the Timer's background thread, hands ShowEmptyViewRunnable to the
 * fragment's UI thread, doing nothing when the empty view is not yet created or the fragment has
 * no activity.
 */
package tv.search;

import java.util.TimerTask;

public class FragmentUpdateTask extends TimerTask {
    public final SearchFragment fragment;

    public FragmentUpdateTask(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void run() {
        if (this.fragment.emptyView != null && this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ShowEmptyViewRunnable(this.fragment));
        }
    }
}
