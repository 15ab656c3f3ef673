package app.events;

/** Posted without data; subscribers only react to its arrival. */
public class RowsIndicesEvent {
}
