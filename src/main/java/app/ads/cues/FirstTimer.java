package app.ads.cues;

/**
 * The countdown of an optional ad's choice (CueController picks it for PlaybackItem ordinal 5).
 */
public final class FirstTimer extends AdTimer {

    public interface Listener extends AdTimer.Listener {
    }

    public FirstTimer(Listener listener) {
        super(listener);
    }
}
