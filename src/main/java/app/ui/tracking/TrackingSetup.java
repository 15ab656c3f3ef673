package app.ui.tracking;

/** Tracking consent set-up: the listener told when the consent step is over. */
public final class TrackingSetup {
    private TrackingSetup() {
    }

    public interface ActivityLifecycleListener {
        /** The consent step is over (given, refused or not needed); the start can go on. */
        void onConsentReady();
    }
}
