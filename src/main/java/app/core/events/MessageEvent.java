package app.core.events;

import com.prinorix.entity.message.Message;

/** Asks the main screen to show a message dialog. */
public class MessageEvent {
    public final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
