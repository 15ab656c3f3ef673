/*
 * Runs later on a thread's queue and gives input focus to the scroll view's focusView.
 */
package app.epg.header;

import com.prinorix.ui.view.custom.UnFocusedScrollView;

public final class ScrollFocusRunnable implements Runnable {

	public final UnFocusedScrollView scrollView;

	public ScrollFocusRunnable(UnFocusedScrollView scrollView) { this.scrollView = scrollView; }

	@Override
	public final void run() { scrollView.focusView.requestFocus(); }
}
