package app.epg.header;

import androidx.recyclerview.widget.RecyclerView;

/** When the header's cells come to rest, the date label follows the header's scroll position. */
public final class ScrollSyncListener extends RecyclerView.OnScrollListener {
    public final GriddedEpgHeaderView header;

    public ScrollSyncListener(GriddedEpgHeaderView header) {
        this.header = header;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            header.loadDates(recyclerView.computeHorizontalScrollOffset());
        }
    }
}
