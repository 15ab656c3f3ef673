package app.core.events.menu;

/** Posted without data by the main screen's menu handling. */
public class ShowMenuEvent {
}
