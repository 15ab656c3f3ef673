package app.core.events;

import com.prinorix.entity.CODESObject;

/** Posted with the updated poll content. */
public class PollUpdatedEvent {
    public final CODESObject content;

    public PollUpdatedEvent(CODESObject content) {
        this.content = content;
    }
}
