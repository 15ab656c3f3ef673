/*
 * Logs whether Adjust accepted a revenue event.
 */
package app.analytics;

import timber.log.Timber;

/** Logs whether Adjust took the revenue event. */
public final class RevenueResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final RevenueResultCallback INSTANCE = new RevenueResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        // False means onError ran and retryCount was raised; the response is ignored.
        Timber.d("adjust revenue sent: %s", success);
    }
}
