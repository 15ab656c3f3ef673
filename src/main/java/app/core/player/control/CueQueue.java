package app.core.player.control;

/** The cues waiting in a playback: cleared with the suggestions, or ended altogether. */
public interface CueQueue {
    void clear();

    void end();

    /** The cue to go on from. */
    void setIndex(int index);
}
