/*
 * Holds a request definition filled in through setters and exposes it through the ApiEndpoint
 * getters: the url is served as getEndpoint and the display type as getType.
 */
package app.core.data.model;

import java.util.Collections;
import java.util.Map;

import app.config2.ApiEndpoint;

/** A request definition made in code rather than read from the remote config. */
public class EndpointConfig implements ApiEndpoint {
    private String url;
    private String displayType;
    private String title;
    private String name;
    private String method;
    /**
     * Starts as an empty immutable map, so getParameters returns non-null until setParameters
     * stores whatever it is given, null included.
     */
    private Map<String, String> parameters = Collections.emptyMap();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Map<String, String> getExtendedParameters() {
        // Always empty, whatever parameters were set.
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public String getEndpoint() {
        return url;
    }

    @Override
    public Map getHeaders() {
        // No headers are defined here, so callers get null rather than an empty map.
        return null;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getType() {
        return displayType;
    }

    @Override
    public boolean isValid() {
        // Only the url decides validity; the method, name and type may still be null.
        return url != null;
    }
}
