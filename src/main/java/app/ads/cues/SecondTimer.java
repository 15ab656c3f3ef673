package app.ads.cues;

/**
 * The countdown of a static ad (CueController picks it for PlaybackItem ordinal 3).
 */
public final class SecondTimer extends AdTimer {

    public interface Listener extends AdTimer.Listener {
    }

    public SecondTimer(Listener listener) {
        super(listener);
    }
}
