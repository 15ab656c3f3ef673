package app.core.events;

import com.prinorix.entity.cues.PollChoice;

/** Posted when a poll choice was selected. */
public class PollChoiceSelectedEvent {
    public final PollChoice choice;

    public PollChoiceSelectedEvent(PollChoice choice) {
        this.choice = choice;
    }
}
