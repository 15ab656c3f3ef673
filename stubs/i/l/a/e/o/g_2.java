// Stands in for Play services' Task (com.google.android.gms.tasks.Task, a host SDK not served here) under the
// short name the code uses: f = addOnSuccessListener (called on the main thread, as the SDK does),
// r = onSuccessTask. A task here only ever succeeds.
package i.l.a.e.o;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private boolean complete;
    private Object result;
    private final List<e> listeners = new ArrayList<>();

    void setResult(Object value) {
        List<e> waiting;
        synchronized (this) {
            complete = true;
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (e listener : waiting) {
            deliver(listener, value);
        }
    }

    private static void deliver(e listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
    }

    public g_2 f(e listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        deliver(listener, result);
        return this;
    }

    /** The task of what the continuation makes of this task's result. */
    public g_2 r(f continuation) {
        h_2 next = new h_2();
        f(value -> continuation.a(value).f(next::b));
        return next.a_4;
    }
}
