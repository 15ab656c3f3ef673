package app.network.request;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.core.network.request.RequestListener;
import app.network.ContentCallback;
import app.network.DataResult;
import app.network.NetworkCallback;
import timber.log.Timber;

/** Reads the answer of a list request as a DataContent and gives it to a NetworkCallback. */
public class AvatarListCallback<T> extends RequestListener {

    public final NetworkCallback<T> callback;
    /** The request's response type (its definition's "type"), for the log. */
    public final String responseType;

    public AvatarListCallback(NetworkCallback<T> callback, String responseType) {
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Runnable read(String body, DataRequestException error) {
        DataContent<T> content = null;
        if (error == null) {
            try {
                content = DataResult.parse(body, DataContent.class);
            } catch (DataRequestException e) {
                error = e;
            }
        }
        if (error != null) {
            Timber.w("%s request failed: %s", responseType, error.getMessage());
        }
        ContentCallback<T> result = new ContentCallback<>(content, error);
        return () -> callback.onResponse(result);
    }
}
