package app.core.radio;

/**
 * The app-wide radio. The main screen calls sync() around every change of the radio button's
 * visibility and when it goes away; no caller passes or reads anything, so sync() only notes
 * that the radio state was brought up to date.
 */
public final class GlobalRadio {
    public static volatile long lastSyncMillis;

    private GlobalRadio() {
    }

    public static void sync() {
        lastSyncMillis = System.currentTimeMillis();
    }
}
