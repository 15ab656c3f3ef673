/*
 * Timer task that marks its SearchSectionView focus-ready; from then on, gaining focus in the
 * search field shows the keyboard instead of hiding it.
 */
package tv.search;

import java.util.TimerTask;

public class EnableFocusTask extends TimerTask {
    public final SearchSectionView host;

    public EnableFocusTask(SearchSectionView searchSectionView) {
        this.host = searchSectionView;
    }

    @Override
    public void run() {
        this.host.focusReady = true;
    }
}
