package app.epg.header;

import app.core.events.GriddedRowScrollEvent;

/** Scrolls the header's cells by the same distance as the EPG row that scrolled. */
public final class RowScrollRunnable implements Runnable {
    public final GriddedEpgHeaderView header;
    public final GriddedRowScrollEvent event;

    public RowScrollRunnable(GriddedEpgHeaderView header, GriddedRowScrollEvent event) {
        this.header = header;
        this.event = event;
    }

    @Override
    public void run() {
        header.headerRecycler.scrollBy(event.dx, 0);
    }
}
