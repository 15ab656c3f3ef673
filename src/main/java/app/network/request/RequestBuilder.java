package app.network.request;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.RetryPolicy;
import com.prinorix.app.App;

import app.config.ConfigManager;
import app.config2.ApiEndpoint;
import app.config2.ConfigData;
import app.config2.ConfigItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * One request to the backend, made by RequestFactory from a request definition: its URL, method,
 * parameters, headers and an optional JSON body. A GET carries the parameters in its query, other
 * methods send them as a form unless there is a body.
 */
public class RequestBuilder {

    public final String url;
    public final String method;
    /** The definition's "type". */
    public final String responseType;
    /** The definition the request was made from. */
    public final ApiEndpoint tag;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    /** A JSON body (see RequestExecutor.addBody); null sends the parameters. */
    public String body;
    /** Timeout and retries; null takes the loader's. */
    public RetryPolicy retryPolicy;

    public RequestBuilder(String url, String method, String responseType, ApiEndpoint definition) {
        this.url = url;
        this.method = method != null ? method.toUpperCase() : "GET";
        this.responseType = responseType;
        this.tag = definition;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /** False for a request the config does not define: it is never sent. */
    public boolean isValid() {
        return url != null && (tag == null || tag.isValid());
    }

    /** The URL with the parameters added to its query. */
    public Uri build() {
        Uri.Builder builder = Uri.parse(url != null ? url : "").buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    /**
     * What every request carries: the settings' platform and store, the app version, and the
     * remote config's session id and pass-through parameters.
     */
    public static Map<String, String> getCoreParameters(ConfigItem config) {
        Map<String, String> core = new LinkedHashMap<>();
        if (config != null) {
            putIfSet(core, "platform", config.getDevice().getPlatform());
            putIfSet(core, "store", config.getDistribution().getStore());
        }
        try {
            putIfSet(core, "version", App.instance.getPackageManager()
                    .getPackageInfo(App.instance.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Timber.w("no app version: %s", e.getMessage());
        }
        putIfSet(core, "session_id", ConfigManager.getConfig().f(ConfigData::getSessionId).j(null));
        Map<String, String> passthrough = ConfigManager.getConfig().f(ConfigData::getPassthroughParams).j(null);
        if (passthrough != null) {
            core.putAll(passthrough);
        }
        return core;
    }

    private static void putIfSet(Map<String, String> map, String name, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(name, value);
        }
    }
}
