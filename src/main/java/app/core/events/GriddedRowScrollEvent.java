package app.core.events;

/** A horizontal scroll of one EPG row, shared so the other rows and the header follow it. */
public class GriddedRowScrollEvent {
    public final int dx;
    public final int dy;
    /** hashCode of the RecyclerView that scrolled, so it can ignore its own event. */
    public final int sourceHashCode;

    public GriddedRowScrollEvent(int dx, int dy, int sourceHashCode) {
        this.dx = dx;
        this.dy = dy;
        this.sourceHashCode = sourceHashCode;
    }
}
