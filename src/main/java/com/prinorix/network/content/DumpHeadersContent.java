/*
 * Gson reads the echoed request headers into Headers and the SDK settings into a two-level string
 * map; both are returned as read and are null when their key is missing.
 */
package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Answer of the "dumpheaders" request: the request headers as the server saw them, and SDK settings. */
public class DumpHeadersContent {

    @SerializedName("headers")
    private Headers headers;

    @SerializedName("sdks")
    private Map<String, Map<String, String>> sdks;

    public Headers getHeaders() {
        return headers;
    }

    public Map<String, Map<String, String>> getSdks() {
        return sdks;
    }

    public static class Headers {

        /**
         * The alternate name lets Gson match the header whether the server echoes it capitalized
         * or in lower case; if both are present, the one read last wins.
         */
        @SerializedName(value = "CloudFront-Viewer-Country", alternate = {"cloudfront-viewer-country"})
        private String viewerCountry;

        @SerializedName(value = "X-Forwarded-For", alternate = {"x-forwarded-for"})
        private String xForwarderFor;

        public String getViewerCountry() {
            return viewerCountry;
        }

        public String getXForwarderFor() {
            return xForwarderFor;
        }
    }
}
