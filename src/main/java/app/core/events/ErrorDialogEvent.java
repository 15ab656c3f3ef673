package app.core.events;

/** Asks the main screen to show an error dialog with this message. */
public class ErrorDialogEvent {
    public final String message;

    public ErrorDialogEvent(String message) {
        this.message = message;
    }
}
