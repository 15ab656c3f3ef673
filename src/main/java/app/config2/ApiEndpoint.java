package app.config2;

import java.util.Map;

/** A request the app can make: endpoint (path or full URL), method, response type and parameters. */
public interface ApiEndpoint {

    Map<String, String> getExtendedParameters();

    Map<String, String> getParameters();

    String getEndpoint();

    Map getHeaders();

    String getMethod();

    String getType();

    boolean isValid();
}
