/*
 * Logs through Timber whether the Adjust session report went through; one shared stateless
 * instance serves every report.
 */
package app.core.analytics;

import app.analytics.AdjustRequestBuilder;
import timber.log.Timber;

/** Logs whether Adjust took the start's session report. */
public final class AdjustSessionCallback implements AdjustRequestBuilder.ResultCallback {
    public static final AdjustSessionCallback INSTANCE = new AdjustSessionCallback();

    @Override
    public void onResult(boolean success, String response) {
        if (success) {
            Timber.d("adjust session tracked");
        } else {
            // For a failure, the response body is logged, or the network error when no body came.
            Timber.w("adjust session not tracked: %s", response);
        }
    }
}
