package app.analytics;

import com.google.gson.Gson;
import com.prinorix.app.App;

import java.util.HashMap;
import java.util.Map;

import app.network.RequestExecutor;
import app.network.RequestQueue;

/**
 * State of the Adjust server-to-server session (token, headers, parameters, counters) and the
 * sending of its events to https://s2s.adjust.com/event.
 */
public class AdjustRequestBuilder {
    private static final AdjustRequestBuilder INSTANCE = new AdjustRequestBuilder();

    public String appToken;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> parameters = new HashMap<>();
    public Map<String, String> eventTokens = new HashMap<>();
    public int retryCount;
    public int sessionCount;
    public long sessionStart;
    public long sessionEnd;
    public long startedAt;
    public long updatedAt;

    /** Told whether Adjust took an event. */
    public interface ResultCallback {
        void onResult(boolean success, String response);
    }

    public static AdjustRequestBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the event with its token, the session parameters, revenue values (may be null) and
     * callback parameters (may be null, sent as JSON).
     */
    public void send(String event, Map<String, String> revenue, Map<String, Object> callbackParams, final ResultCallback callback) {
        Map<String, String> body = new HashMap<>(parameters);
        body.put("event_token", eventTokens.get(event));
        body.put("created_at", String.valueOf(System.currentTimeMillis()));
        if (revenue != null) {
            body.putAll(revenue);
        }
        if (callbackParams != null) {
            body.put("callback_params", new Gson().toJson(callbackParams));
        }
        updatedAt = System.currentTimeMillis();
        ((RequestExecutor) App.instance.services.requestQueue).request(3400, "https://s2s.adjust.com/event", "POST", headers, body,
                new RequestQueue.RequestCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        retryCount = 0;
                        callback.onResult(true, response);
                    }

                    @Override
                    public void onError(int statusCode, String volleyError, String response) {
                        retryCount++;
                        callback.onResult(false, response);
                    }
                });
    }
}
