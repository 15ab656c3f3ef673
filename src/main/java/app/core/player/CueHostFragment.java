package app.core.player;

/** The fragment that shows cue screens (polls, offerings) over the video as its children. */
public interface CueHostFragment {

    /** The cue shown is done: its screen goes and the video plays on. */
    void dismissCue();
}
