/*
 * Logs at debug level whether Adjust accepted the login event passed to AdjustRequestBuilder.send.
 */
package app.analytics;

import timber.log.Timber;

/** Logs whether Adjust took the login event. */
public final class LoginResultCallback implements AdjustRequestBuilder.ResultCallback {
    /**
     * Stateless; one shared instance suffices.
     */
    public static final LoginResultCallback INSTANCE = new LoginResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        Timber.d("adjust login sent: %s", success);
    }
}
