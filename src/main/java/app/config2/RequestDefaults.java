package app.config2;

import java.util.Collections;
import java.util.Map;

/** What a request definition leaves out: JSON is accepted, and the endpoint names the type. */
public final class RequestDefaults {

    private RequestDefaults() {
    }

    public static Map<String, String> getHeaders(ApiEndpoint endpoint) {
        return Collections.singletonMap("Accept", "application/json");
    }

    public static String getType(ApiEndpoint endpoint) {
        return endpoint.getEndpoint();
    }
}
