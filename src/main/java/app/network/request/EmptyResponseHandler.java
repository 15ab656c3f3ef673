package app.network.request;

import com.prinorix.network.exception.DataRequestException;

import app.core.network.request.RequestListener;
import timber.log.Timber;

/** For requests whose answer nobody reads: a failure is only logged. */
public class EmptyResponseHandler extends RequestListener {

    @Override
    protected Runnable read(String body, DataRequestException error) {
        if (error != null) {
            Timber.w("request failed: %s", error.getMessage());
        }
        return null;
    }
}
