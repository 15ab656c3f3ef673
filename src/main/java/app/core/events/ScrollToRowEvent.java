package app.core.events;

/** Asks the row at rowIndex to select its item at itemIndex. */
public class ScrollToRowEvent {
    public final int rowIndex;
    public final int itemIndex;

    public ScrollToRowEvent(int rowIndex, int itemIndex) {
        this.rowIndex = rowIndex;
        this.itemIndex = itemIndex;
    }
}
