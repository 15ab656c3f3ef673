package app.events;

/** Asks the section to scroll to its row at index row. */
public class RowIndexEvent {
    public final int row;
    public final String section;

    public RowIndexEvent(int row, String section) {
        this.row = row;
        this.section = section;
    }
}
