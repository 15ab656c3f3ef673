package app.util;

/** Told when a link inside a message or styled text is clicked. */
public interface MessageListener {
    void onMessage(String link);
}
