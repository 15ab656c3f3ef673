/*
 * Measures time from the moment a subclass instance is created and formats millisecond values as
 * seconds with exactly two decimals.
 */
package app.player.log;

import android.os.SystemClock;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class ElapsedTimer {

    /**
     * Shared formatter using the US locale with grouping off; e.g. 1234567 ms prints as "1234.57",
     * with a dot and no thousands separator.
     */
    public static final NumberFormat formatter = NumberFormat.getInstance(Locale.US);
    static {
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(false);
    }

    public final long startTimeMillis;

    public ElapsedTimer() {
        // elapsedRealtime keeps counting during deep sleep and does not change when the wall clock
        // is adjusted.
        this.startTimeMillis = SystemClock.elapsedRealtime();
    }

    public static String formatSeconds(long timeMillis) {
        // Long.MIN_VALUE + 1 marks an unset time
        if (timeMillis == -9223372036854775807L) {
            return "?";
        }
        return formatter.format(timeMillis / 1000F);
    }

    public String elapsedText() {
        return formatSeconds(SystemClock.elapsedRealtime() - this.startTimeMillis);
    }
}
