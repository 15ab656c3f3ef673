/*
 * Gives the search field its first focus once the view exists, and arms the keyboard shortly
 * after; SearchFragment posts it on the rows 200 ms after view creation, so it runs on the UI
 * thread.
 */
package tv.search;

import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;

import app.ui.helpers.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;
public final class FocusSearchRunnable implements Runnable {
    public final SearchSectionView host;

    @Override
    public final void run() {
        SearchSectionView searchSectionView = this.host;
        TVSectionLinearLayout rows = searchSectionView.rows;
        // The field is focused only while the rows still select their first item; createView sets
        // both to 1, so a fresh view passes.
        boolean z = rows.selectedItem == rows.firstItemIndex;
        if (z) {
            Object[] objArr = {Boolean.valueOf(searchSectionView.searchField.requestFocus())};
            Timber.d("search focus: %s", objArr);
            // Without focus-readiness the keyboard is not shown here, even though the field took
            // focus.
            if (searchSectionView.focusReady) {
                AppUtils.showKeyboard(searchSectionView.searchField);
            }
        }
        // When not yet focus-ready, a one-shot timer sets the flag after 100 ms; cancelling the
        // timer in finally ends its thread even if the task throws.
        if (!searchSectionView.focusReady) {
            final Timer timer = new Timer();
            final EnableFocusTask enableTask = new EnableFocusTask(searchSectionView);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        enableTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 100);
        }
    }

    public FocusSearchRunnable(SearchSectionView searchSectionView) {
        this.host = searchSectionView;
    }
}
