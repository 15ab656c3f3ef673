package app.core.analytics;

import app.analytics.AdjustRequestBuilder;
import app.network.RequestQueue;

/**
 * The answer to the start's Adjust session report: the session's retry counter and update time
 * follow it, then the result goes to the session callback.
 */
public final class AdjustResponseCallback implements RequestQueue.RequestCallback {
    public final AdjustRequestBuilder session;
    public final AdjustRequestBuilder.ResultCallback callback;

    public AdjustResponseCallback(AdjustRequestBuilder session, AdjustRequestBuilder.ResultCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        session.retryCount = 0;
        session.updatedAt = System.currentTimeMillis();
        callback.onResult(true, response);
    }

    @Override
    public void onError(int statusCode, String volleyError, String response) {
        session.retryCount++;
        callback.onResult(false, response != null ? response : volleyError);
    }
}
