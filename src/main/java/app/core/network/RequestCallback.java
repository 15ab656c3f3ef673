/*
 * Turns the request queue's separate success and error calls into one DataResult for the
 * ResponseCallback. A success is parsed by the executor; an error becomes a result with no value
 * and a DataRequestException.
 */
package app.core.network;

import com.prinorix.network.content.DumpHeadersContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.ResponseCallback;

/** Hands the plain answer of the start's /dumpheaders request, read as DumpHeadersContent, to a ResponseCallback. */
public class RequestCallback implements RequestQueue.RequestCallback {

    public final RequestExecutor executor;
    public final ResponseCallback<DumpHeadersContent> callback;

    public RequestCallback(RequestExecutor executor, ResponseCallback<DumpHeadersContent> callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // executor.read builds the result from the raw body; the status code is not used.
        callback.onResponse(executor.read(response, DumpHeadersContent.class));
    }

    @Override
    public void onError(int statusCode, String volleyError, String response) {
        // A message taken from the error response body wins; when that yields null, the Volley
        // error text is used instead.
        String message = DataResult.failureMessage(response);
        callback.onResponse(new DataResult<>(null, new DataRequestException(message != null ? message : volleyError)));
    }
}
