package app.util;

/** The running free-to-play period, if any: when it stops. */
public final class FreeToPlaySession {
    public static final FreeToPlaySession instance = new FreeToPlaySession();

    /** When the running free-to-play period stops, in epoch milliseconds; null when none runs. */
    public volatile Long stopTimeMillis;

    /** Seconds until the running period stops (0 once it has), or null when none runs. */
    public Long getSecondsTillStopped() {
        Long stopTime = stopTimeMillis;
        if (stopTime == null) {
            return null;
        }
        return Math.max(0L, (stopTime - System.currentTimeMillis()) / 1000L);
    }
}
