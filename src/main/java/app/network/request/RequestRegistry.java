/*
 * Looks up named endpoint definitions in a map supplied at construction, using one Gson instance
 * built per registry. A null map calls the app's missing-configuration handler and returns an
 * empty request; an unknown name returns an empty request in release builds and throws in other
 * builds. A known name yields a fresh object on each call, so callers can change it without
 * altering the stored entry.
 */
package app.network.request;

import com.prinorix.app.App;

import app.common.AppConstants;
import app.config2.ApiEndpoint;
import app.config2.EmptyRequest;
import app.config2.Response;

import com.google.gson.Gson;
import app.config2.GsonProvider;

import java.util.Map;
import java.util.NoSuchElementException;

public class RequestRegistry {

    public final Gson gson;
    public final Map<String, Response> requestMap;

    public RequestRegistry(Map<String, Response> requestMap) {
        this.requestMap = requestMap;
        gson = GsonProvider.create();
    }

    public ApiEndpoint getRequest(String requestName) {
        if (requestMap == null) {
            App.instance.handleMissingConfiguration();
            return new EmptyRequest();
        } else if (!requestMap.containsKey(requestName)) {
            if (AppConstants.isReleaseBuild())
                return new EmptyRequest();
            else
                throw new NoSuchElementException("request not found: " + requestName);
        } else {
            // Deep copy of the stored request through a JSON round trip
            return gson.fromJson(gson.toJson(requestMap.get(requestName)), Response.class);
        }
    }
}
