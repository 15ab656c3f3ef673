/*
 * Runnable that starts a prepared smooth scroller on a layout manager once the message loop
 * reaches it. It ignores an IllegalArgumentException, so a failed scroll leaves the list where it
 * is.
 */
package app.launchscreen;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {

    public final RecyclerView.LayoutManager layoutManager;
    public final LinearSmoothScroller state;

    public ScrollToPositionTask(RecyclerView.LayoutManager layoutManager, LinearSmoothScroller smoothScroller) {
        this.layoutManager = layoutManager;
        this.state = smoothScroller;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        LinearSmoothScroller smoothScroller = this.state;
        try {
            layoutManager.startSmoothScroll(smoothScroller);
        } catch (IllegalArgumentException e) {
        }
    }
}
