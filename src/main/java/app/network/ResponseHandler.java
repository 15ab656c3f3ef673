package app.network;

import com.prinorix.network.exception.DataRequestException;

import app.core.network.request.RequestListener;
import timber.log.Timber;

/** For a request the executor keeps as pending until its answer comes; the answer is not read. */
public class ResponseHandler extends RequestListener {

    public final RequestExecutor executor;

    public ResponseHandler(RequestExecutor executor) {
        this.executor = executor;
    }

    @Override
    protected Runnable read(String body, DataRequestException error) {
        if (error != null) {
            Timber.w("request failed: %s", error.getMessage());
        }
        executor.pendingRequest = null;
        return null;
    }
}
