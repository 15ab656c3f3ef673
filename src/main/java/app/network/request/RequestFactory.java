package app.network.request;

import android.net.Uri;

import app.config.ConfigManager;
import app.config2.ApiEndpoint;

/** Makes requests from request definitions, against the backend's base URL. */
public class RequestFactory {

    /** default_settings.plist "baseUrl", without a trailing slash. */
    public final String baseUrl;

    public RequestFactory(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A request for the definition, carrying the core parameters, then the definition's extended
     * and own parameters, and its headers.
     */
    public RequestBuilder create(ApiEndpoint definition) {
        RequestBuilder request = new RequestBuilder(resolve(definition.getEndpoint()),
                definition.getMethod(), definition.getType(), definition);
        request.params.putAll(RequestBuilder.getCoreParameters(ConfigManager.getConfigItem().j(null)));
        request.params.putAll(definition.getExtendedParameters());
        request.params.putAll(definition.getParameters());
        if (definition.getHeaders() != null) {
            request.headers.putAll(definition.getHeaders());
        }
        return request;
    }

    /**
     * A full URL stays as it is; "/path" and "path" go under the base URL; "host/path" (a "url"
     * definition without scheme) takes the base URL's scheme.
     */
    public String resolve(String endpoint) {
        if (endpoint == null || endpoint.isEmpty()) {
            return null;
        }
        if (endpoint.contains("://")) {
            return endpoint;
        }
        if (endpoint.startsWith("/")) {
            return baseUrl + endpoint;
        }
        String first = endpoint.split("[/?]", 2)[0];
        if (first.contains(".") || first.contains(":")) {
            String scheme = baseUrl != null ? Uri.parse(baseUrl).getScheme() : null;
            return (scheme != null ? scheme : "https") + "://" + endpoint;
        }
        return baseUrl + "/" + endpoint;
    }
}
