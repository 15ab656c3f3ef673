package app.core.events.row;

/** Posted when the rows layout changed, so that focus holders update their focus. */
public class RowsLayoutEvent {
}
