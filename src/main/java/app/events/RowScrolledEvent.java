package app.events;

/** Posted after a section scrolled to a row. */
public class RowScrolledEvent {
    public final int row;
    public final int itemsPerRow;
    public final String section;

    public RowScrolledEvent(int row, int itemsPerRow, String section) {
        this.row = row;
        this.itemsPerRow = itemsPerRow;
        this.section = section;
    }
}
