/*
 * Implements ApiEndpoint over either form: when a definition is present its values are used and
 * url is ignored, otherwise only url counts. Missing pieces fall back: method to GET, parameter
 * maps to empty maps, headers and type to RequestDefaults.
 */
package app.config2;

import java.util.Collections;
import java.util.Map;

/**
 * A named request of the remote config ("requests"): either {"definition": {method, endpoint,
 * type, parameters, extended_parameters, headers}} or {"url": ...} for a plain GET.
 */
public class Response extends BaseConfigEntity implements ApiEndpoint {

    @JsonField.Name("definition")
    private Definition definition;

    @JsonField.Name("url")
    private String url;

    @Override
    public Map<String, String> getExtendedParameters() {
        return definition != null && definition.extendedParameters != null ? definition.extendedParameters : Collections.emptyMap();
    }

    @Override
    public Map<String, String> getParameters() {
        return definition != null && definition.parameters != null ? definition.parameters : Collections.emptyMap();
    }

    @Override
    public String getEndpoint() {
        // With a definition that lacks endpoint this is null even if url is set. Example: {"url":
        // "/feed"} gives endpoint "/feed", method GET and, through RequestDefaults, type "/feed".
        return definition != null ? definition.endpoint : url;
    }

    @Override
    public Map getHeaders() {
        // Definition headers replace the default Accept header entirely; the two are not merged.
        return definition != null && definition.headers != null ? definition.headers : RequestDefaults.getHeaders(this);
    }

    @Override
    public String getMethod() {
        return definition != null && definition.method != null ? definition.method : "GET";
    }

    @Override
    public String getType() {
        return definition != null && definition.type != null ? definition.type : RequestDefaults.getType(this);
    }

    @Override
    public boolean isValid() {
        // Only null fails; an empty endpoint still counts as valid.
        return getEndpoint() != null;
    }

    public static class Definition extends BaseConfigEntity {

        @JsonField.Name("method")
        private String method;

        @JsonField.Name("endpoint")
        private String endpoint;

        @JsonField.Name("type")
        private String type;

        @JsonField.Name("parameters")
        private Map<String, String> parameters;

        @JsonField.Name("extended_parameters")
        private Map<String, String> extendedParameters;

        @JsonField.Name("headers")
        private Map<String, String> headers;
    }
}
