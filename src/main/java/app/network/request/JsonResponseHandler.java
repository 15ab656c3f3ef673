package app.network.request;

import com.prinorix.network.exception.DataRequestException;

import app.core.network.request.RequestListener;
import app.network.DataResult;
import app.network.ResponseCallback;

/** Reads the answer into one content class and gives it to a ResponseCallback. */
public class JsonResponseHandler<T> extends RequestListener {

    public final Class<T> type;
    public final ResponseCallback<T> callback;
    /** What the request was made from (its definition), for the log. */
    public final Object tag;

    public JsonResponseHandler(Class<T> type, ResponseCallback<T> callback, Object tag) {
        this.type = type;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    protected Runnable read(String body, DataRequestException error) {
        DataResult<T> result = error != null ? new DataResult<>(null, error) : DataResult.read(body, type);
        return () -> callback.onResponse(result);
    }
}
