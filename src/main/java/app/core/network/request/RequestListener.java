package app.core.network.request;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;

/**
 * Reads the answer of a request sent through RequestExecutor.execute and hands the result to its
 * callback. Reading runs on a network thread; the callback runs where callbackExecutor puts it.
 */
public abstract class RequestListener {

    /** The main looper by default; Runnable::run keeps delivery on the network thread. */
    public l.a.j0.d<Runnable> callbackExecutor = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    /** Called once with the answer's body, or with the failure when there is no usable answer. */
    public final void complete(String body, DataRequestException error) {
        Runnable delivery = read(body, error);
        if (delivery != null) {
            callbackExecutor.accept(delivery);
        }
    }

    /** Reads the answer and returns what hands it to the callback, or null when nobody waits for it. */
    protected abstract Runnable read(String body, DataRequestException error);
}
