package app.config2;

import java.util.Collections;
import java.util.Map;

/** Stands for a request the config does not define: never valid, so it is never sent. */
public class EmptyRequest implements ApiEndpoint {

    @Override
    public Map<String, String> getExtendedParameters() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getParameters() {
        return Collections.emptyMap();
    }

    @Override
    public String getEndpoint() {
        return "";
    }

    @Override
    public Map getHeaders() {
        return RequestDefaults.getHeaders(this);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
