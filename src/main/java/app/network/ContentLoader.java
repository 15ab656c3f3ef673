/*
 * Builds a four-thread Volley queue with no cache over a HttpURLConnection transport and sends two
 * kinds of request through it. RequestBuilder requests go to a RequestListener, with failures
 * turned into DataRequestException by toException. Plain URL requests go to a
 * RequestQueue.RequestCallback that is posted on the main looper. Rows are loaded by turning a
 * SectionItem into a GET RequestBuilder. Each request gets a retry policy before it is queued,
 * because Volley's DefaultRetryPolicy keeps its attempt count inside the object.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NoCache;
import com.prinorix.network.exception.DataRequestException;

import app.config.ConfigManager;
import app.config2.ConfigItem;
import app.config2.SectionItem;
import app.core.network.request.RequestListener;
import app.network.request.AvatarListCallback;
import app.network.request.RequestBuilder;
import app.network.request.RequestFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Map;

/**
 * The HTTP side of the network layer: a Volley queue, and the backend's base URL from the settings
 * file (default_settings.plist "baseUrl"). Answers are read on Volley's network threads; callers'
 * callbacks get them on the main looper.
 */
public class ContentLoader {

    public final com.android.volley.RequestQueue client;
    public final String baseUrl;
    /** Timeout and retries of requests that bring none of their own. */
    public RetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1f);
    private static final int DEFAULT_TIMEOUT_MS = 10000;
    private static final int DEFAULT_MAX_RETRIES = 1;
    /**
     * Remembers the initial policy object, so newRetryPolicy can tell whether a caller has
     * replaced retryPolicy.
     */
    private final RetryPolicy defaultRetryPolicy = retryPolicy;

    /** A retry policy of its own for one request, unless another shared policy has been set. */
    private RetryPolicy newRetryPolicy() {
        // DefaultRetryPolicy keeps its attempt count and current timeout as state, so while the
        // default is in force each request gets a fresh copy (10 s, one retry). A policy a caller
        // assigned is shared by every request as it is.
        return retryPolicy == defaultRetryPolicy
                ? new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1f) : retryPolicy;
    }

    public ContentLoader() {
        String url = ConfigManager.getConfigItem().f(ConfigItem::getBaseUrl).j(null);
        // Only one trailing slash is dropped, so "base/api/" becomes "base/api"; a null base URL
        // stays null.
        baseUrl = url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        // ExecutorDelivery with Runnable::run delivers results inline on the network thread that
        // produced them instead of posting them. Listeners of send(RequestBuilder, ...) therefore
        // run on that thread, and the plain send posts to the main looper itself.
        client = new com.android.volley.RequestQueue(new NoCache(), new UrlConnectionNetwork(), 4,
                new ExecutorDelivery(Runnable::run));
        client.start();
    }

    /** How a row is loaded: its page, and whether a cached answer may serve it. */
    public static class LoadOptions {
        public int page;
        public boolean cacheEnabled = true;

        public void setPage(int page) {
            this.page = page;
        }

        public void setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }
    }

    /** Loads one page of a row: its endpoint under the base URL, with its parameters. */
    public <T> void load(SectionItem row, LoadOptions options, NetworkCallback<T> callback) {
        RequestBuilder request = new RequestBuilder(new RequestFactory(baseUrl).resolve(row.getEndpoint()), "GET",
                row.getType(), null);
        // Order matters because later puts overwrite: the row's own parameters replace core
        // parameters of the same name, and "page" always comes from options.
        request.params.putAll(RequestBuilder.getCoreParameters(ConfigManager.getConfigItem().j(null)));
        request.params.putAll(row.getParameters());
        request.params.put("page", String.valueOf(options.page));
        if (!options.cacheEnabled) {
            request.headers.put("Cache-Control", "no-cache");
        }
        send(request, new AvatarListCallback<>(callback, row.getType()));
    }

    /** Sends a request; the listener reads the answer, or gets the failure as a DataRequestException. */
    public void send(RequestBuilder request, RequestListener listener) {
        // An unusable request fails at once, on the caller's thread, without touching the queue.
        if (!request.isValid()) {
            listener.complete(null, new DataRequestException("request not configured: " + request.url));
            return;
        }
        boolean get = "GET".equals(request.method);
        // A GET, or a request with a JSON body, goes to the URL request.build() returns and passes
        // no form parameters. Any other method gets the bare URL, with its params as Volley's
        // form-encoded body.
        String url = get || request.body != null ? request.build().toString() : request.url;
        HttpRequest http = new HttpRequest(request.method, url, request.headers, get ? null : request.params,
                request.body, (status, body, error) -> listener.complete(body, error == null ? null : toException(error)));
        // A retry policy set on the RequestBuilder wins over the loader's; the status code passed
        // to the lambda is dropped, so the listener sees only the body or the converted error.
        http.setRetryPolicy(request.retryPolicy != null ? request.retryPolicy : newRetryPolicy());
        client.add(http);
    }

    /** Sends a plain request to a URL; the callback gets the status and body on the main looper. */
    public void send(int timeoutMs, String method, String url, Map<String, String> headers, Map<String, String> params,
            RequestQueue.RequestCallback callback) {
        // Callbacks hop to the main looper because delivery otherwise stays on the network thread.
        Handler main = new Handler(Looper.getMainLooper());
        HttpRequest http = new HttpRequest(method, url, headers, params, null, (status, body, error) -> main.post(() -> {
            if (error == null) {
                callback.onSuccess(status, body);
            } else {
                NetworkResponse answer = error.networkResponse;
                // Without an answer, as on a timeout or a lost connection, the status is 0 and the
                // body null; the second argument is the VolleyError's text.
                callback.onError(answer != null ? answer.statusCode : 0, String.valueOf(error),
                        answer != null && answer.data != null ? new String(answer.data, Charset.forName("UTF-8")) : null);
            }
        }));
        // A positive timeoutMs means exactly one attempt of that length; 0 or less falls back to
        // newRetryPolicy.
        http.setRetryPolicy(timeoutMs > 0 ? new DefaultRetryPolicy(timeoutMs, 0, 1f) : newRetryPolicy());
        client.add(http);
    }

    /**
     * The server's message ("error", else "message") when its error answer has one, else what went
     * wrong on the way.
     */
    public static DataRequestException toException(VolleyError error) {
        NetworkResponse answer = error.networkResponse;
        String body = answer != null && answer.data != null ? new String(answer.data, Charset.forName("UTF-8")) : null;
        String message = DataResult.failureMessage(body);
        if (message == null) {
            // For example, a body {"error":"bad id"} gives "bad id" and {"message":"denied"} gives
            // "denied". An HTML 404 page gives "HTTP 404", and a failure with no answer gives the
            // VolleyError's toString.
            message = answer != null ? "HTTP " + answer.statusCode : String.valueOf(error);
        }
        return new DataRequestException(message);
    }

    /**
     * Volley's transport over HttpURLConnection (Volley's HurlStack builds on Apache HTTP classes that
     * Robolectric's android-all lacks). Timeouts and dropped connections are retried as the request's
     * retry policy allows; an answer outside 2xx is a ServerError carrying that answer.
     */
    public static final class UrlConnectionNetwork implements Network {

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Each pass is one attempt on a new connection. The loop ends by returning a 2xx
            // response or by throwing, either a ServerError or the error the retry policy rethrows
            // once its attempts are used up.
            while (true) {
                long start = System.currentTimeMillis();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    // The same timeout bounds the connect and each read. A backoff multiplier
                    // would raise getTimeoutMs between attempts, but the policies this class
                    // creates use 1.
                    connection.setConnectTimeout(request.getTimeoutMs());
                    connection.setReadTimeout(request.getTimeoutMs());
                    connection.setUseCaches(false);
                    connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST"
                            : request.getMethod() == Request.Method.PUT ? "PUT"
                            : request.getMethod() == Request.Method.DELETE ? "DELETE" : "GET");
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    byte[] body = request.getBody();
                    if (body != null) {
                        connection.setDoOutput(true);
                        // Set after the caller's headers, so it replaces any Content-Type they
                        // carried.
                        connection.setRequestProperty("Content-Type", request.getBodyContentType());
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    int status = connection.getResponseCode();
                    // Error answers are read from the error stream, which may be null when there
                    // is no body; the data then stays empty.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    if (in != null) {
                        try (InputStream stream = in) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = stream.read(buffer)) != -1; ) {
                                data.write(buffer, 0, n);
                            }
                        }
                    }
                    List<Header> headers = new ArrayList<>();
                    for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                        // HttpURLConnection reports the status line under a null key, and it is
                        // not a header.
                        if (field.getKey() != null) {
                            for (String value : field.getValue()) {
                                headers.add(new Header(field.getKey(), value));
                            }
                        }
                    }
                    NetworkResponse response = new NetworkResponse(status, data.toByteArray(), false,
                            System.currentTimeMillis() - start, headers);
                    if (status < 200 || status > 299) {
                        // ServerError is a VolleyError, not an IOException, so it escapes the
                        // catches below and is never retried. Volley hands it to the request's
                        // error listener with this response attached; the finally block still
                        // disconnects.
                        throw new ServerError(response);
                    }
                    return response;
                } catch (SocketTimeoutException e) {
                    // retry either lets the loop try again or throws the given error when the
                    // policy allows no more attempts.
                    request.getRetryPolicy().retry(new TimeoutError());
                } catch (IOException e) {
                    request.getRetryPolicy().retry(new NoConnectionError(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }
    }

    /** A Volley request of any method whose answer is read as text (UTF-8 unless the server says). */
    static final class HttpRequest extends Request<String> {
        private final Map<String, String> headers;
        private final Map<String, String> params;
        private final String body;
        private final Done done;
        /**
         * Set on the network thread in parseNetworkResponse and read in deliverResponse; with
         * inline delivery both run on the same thread.
         */
        private int statusCode;

        /** Gets the status and body of an answer, or the error. */
        interface Done {
            void accept(int statusCode, String body, VolleyError error);
        }

        HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params, String body,
                Done done) {
            // Volley's error listener reports status 0 and no body.
            super(methodOf(method), url, error -> done.accept(0, null, error));
            // Volley reads headers from getHeaders, so an absent map becomes empty rather than
            // null.
            this.headers = headers != null ? headers : Collections.emptyMap();
            this.params = params;
            this.body = body;
            this.done = done;
            setShouldCache(false);
        }

        static int methodOf(String method) {
            switch (method == null ? "GET" : method.toUpperCase()) {
                case "POST":
                    return Method.POST;
                case "PUT":
                    return Method.PUT;
                case "DELETE":
                    return Method.DELETE;
                default:
                    return Method.GET;
            }
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        public String getBodyContentType() {
            return body != null ? "application/json; charset=UTF-8" : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // A JSON body takes precedence; otherwise Volley's default form encoding of getParams
            // applies, which yields no body for null params.
            return body != null ? body.getBytes(Charset.forName("UTF-8")) : super.getBody();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            statusCode = response.statusCode;
            // The charset comes from the Content-Type header, so "text/plain; charset=ISO-8859-1"
            // decodes as ISO-8859-1, and UTF-8 is used when none is given.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            return Response.success(new String(response.data, Charset.forName(charset)), null);
        }

        @Override
        protected void deliverResponse(String response) {
            done.accept(statusCode, response, null);
        }
    }
}
