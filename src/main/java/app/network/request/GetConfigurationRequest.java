/*
 * Describes the configuration fetch as an endpoint: a GET to the path "getconfiguration" with no
 * parameters or extended parameters, always reported valid, while headers and type are delegated
 * to RequestDefaults with this instance passed in.
 */
package app.network.request;

import app.config2.ApiEndpoint;
import app.config2.RequestDefaults;

import java.util.Collections;
import java.util.Map;

public class GetConfigurationRequest implements ApiEndpoint {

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
        return "getconfiguration";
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
        return RequestDefaults.getType(this);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
