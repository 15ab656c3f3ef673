/*
 * When run, scrolls the owner's RecyclerView by the event's dx and dy. recyclerView must be
 * non-null at that moment.
 */
package app.featured;

import app.core.events.GriddedRowScrollEvent;

public final class OffsetScrollRunnable implements Runnable {
    public final RowListFragment owner;
    public final GriddedRowScrollEvent event;

    @Override
    public final void run() {
        this.owner.recyclerView.scrollBy(this.event.dx, this.event.dy);
    }

    public OffsetScrollRunnable(RowListFragment owner, GriddedRowScrollEvent event) {
        this.owner = owner;
        this.event = event;
    }
}
