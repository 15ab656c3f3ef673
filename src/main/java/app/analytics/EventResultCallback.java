/*
 * Logs at debug level whether Adjust accepted an event sent through AdjustRequestBuilder.send.
 */
package app.analytics;

import timber.log.Timber;

/** Logs whether Adjust took the event event. */
public final class EventResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final EventResultCallback INSTANCE = new EventResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        // The response body is not logged.
        Timber.d("adjust event sent: %s", success);
    }
}
