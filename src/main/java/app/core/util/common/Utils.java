package app.core.util.common;

import android.os.Handler;
import android.os.Looper;

/** Time and thread helpers of the player. */
public final class Utils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A time given in epoch seconds, as milliseconds; the default when it doesn't parse. */
    public static long parseTime(String seconds, long defaultValue) {
        try {
            return Long.parseLong(seconds.trim()) * 1000L;
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
