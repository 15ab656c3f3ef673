package tv.search;

import java.util.TimerTask;

/**
 * Runs on the Timer thread 2 s after a row reported nothing: unless a row found something since,
 * loading ends and the empty view shows (on the UI thread).
 */
public class LoadingUpdateTask extends TimerTask {
    public final TvSearchFragment host;

    public LoadingUpdateTask(TvSearchFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.getActivity() != null && !host.searchShown) {
            host.getActivity().runOnUiThread(new HideLoadingRunnable(host));
            host.getActivity().runOnUiThread(() -> host.emptyView.setVisibility(android.view.View.VISIBLE));
        }
    }
}
