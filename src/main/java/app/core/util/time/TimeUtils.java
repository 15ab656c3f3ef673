package app.core.util.time;

import java.util.TimeZone;

/** The device's time values that requests carry. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The device's time zone id, such as "Europe/Berlin". */
    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** The current time in seconds since the epoch. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
