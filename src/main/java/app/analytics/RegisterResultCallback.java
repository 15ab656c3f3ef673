/*
 * Logs at debug level whether Adjust accepted the register event; success is true only from the
 * request's onSuccess path.
 */
package app.analytics;

import timber.log.Timber;

/** Logs whether Adjust took the register event. */
public final class RegisterResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final RegisterResultCallback INSTANCE = new RegisterResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        Timber.d("adjust register sent: %s", success);
    }
}
