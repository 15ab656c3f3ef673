/*
 * Scrolls the owner's list horizontally by owner.scrollOffset, which is read at run time rather
 * than when the runnable is built.
 */
package app.featured;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
    public final RowListFragment owner;

    @Override
    public final void run() {
        RowListFragment owner = this.owner;
        RecyclerView recyclerView = owner.recyclerView;
        // The list may be gone by the time this runs, so a null view is skipped without scrolling.
        if (recyclerView != null) {
            recyclerView.scrollBy(owner.scrollOffset, 0);
        }
    }

    public ScrollRunnable(RowListFragment owner) {
        this.owner = owner;
    }
}
