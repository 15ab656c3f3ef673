// Stands in for Play Billing's internal logger (not served here): d = info, e = warning.
package i.l.a.e.j.k;

import android.util.Log;

public final class t_2 {
    public static void d(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
