/*
 * Runs the version check off the main thread. It takes the app's request queue as a
 * RequestExecutor and sends a GET to the request's URI. The answer goes to Answer, which parses it
 * with read, platform and installedVersion. The result is posted to the listener through the
 * handler only when an update is required, or, with reportOptional, when one is available.
 */
package app.core.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.app.App;

import app.config2.ConfigItem;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import timber.log.Timber;

/**
 * Asks the backend for the app versions (the request's URL) through the request executor and, on
 * the handler, tells the request's listener when the installed version must be updated, or, with
 * reportOptional, also when a newer one exists.
 */
public class VersionCheckTask implements Runnable {
    public static final int TIMEOUT_MS = 10000;

    public final Handler handler;
    public final VersionRequest request;
    public final boolean reportOptional;

    public VersionCheckTask(Handler handler, VersionRequest request, boolean reportOptional) {
        this.handler = handler;
        this.request = request;
        this.reportOptional = reportOptional;
    }

    @Override
    public void run() {
        // This assumes the shared request queue is a RequestExecutor. If there is no queue or the
        // URI is unset, the check ends quietly and the listener is never called.
        RequestExecutor executor = (RequestExecutor) App.instance.services.requestQueue;
        if (executor == null || request.uri == null) {
            return;
        }
        // The answer arrives on Answer, which does all the parsing and filtering.
        executor.request(TIMEOUT_MS, request.uri.toString(), new Answer());
    }

    /** The result for this platform, or null when the answer has none. */
    public static VersionRequest.Result read(String body, String platform, String currentVersion) {
        JsonElement json = JsonParser.parseString(body);
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject all = json.getAsJsonObject();
        // A platform with no key of its own falls back to the "android" entry.
        JsonElement entry = all.has(platform) ? all.get(platform) : all.get("android");
        // A missing entry, or one that is not an object, gives null, and onSuccess reports
        // nothing.
        if (entry == null || !entry.isJsonObject()) {
            return null;
        }
        JsonObject versions = entry.getAsJsonObject();
        // Each field may be null. isUpdateRequired and isUpdateAvailable treat a null bound as no
        // update.
        return new VersionRequest.Result(currentVersion, string(versions, "latest_version"),
                string(versions, "minimum_version"), string(versions, "update_url"));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // A nested object, an array or JSON null gives null here rather than throwing.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** The installed version name; "0" when the package manager does not know it. */
    public static String installedVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // "0" compares below any version with a positive part. For example, compare("0",
            // "1.2") returns -1, so a known minimum forces an update.
            return name != null ? name : "0";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** The platform the settings file names ("android" when none). */
    public static String platform() {
        ConfigItem settings = App.instance.services.getConfigRepository().getConfig();
        String platform = settings != null && settings.getDevice() != null ? settings.getDevice().getPlatform() : null;
        // Lower-casing lets a platform such as "Android" match the "android" key.
        return platform != null ? platform.toLowerCase() : "android";
    }

    private final class Answer implements RequestQueue.RequestCallback {
        @Override
        public void onSuccess(int statusCode, String response) {
            VersionRequest.Result result;
            try {
                // A malformed body makes the parser throw a RuntimeException. It is logged, and
                // the listener gets nothing.
                result = read(response, platform(), installedVersion(App.instance));
            } catch (RuntimeException e) {
                Timber.e(e);
                return;
            }
            VersionRequest.Listener listener = request.listener;
            // Example: installed 1.2, minimum 1.0 and latest 1.5. No update is required, so the
            // result is posted only when reportOptional is set.
            if (result != null && listener != null
                    && (result.isUpdateRequired() || (reportOptional && result.isUpdateAvailable()))) {
                // Posting moves the callback onto the handler's thread instead of the network
                // callback's thread.
                handler.post(() -> listener.onVersionChecked(result));
            }
        }

        @Override
        public void onError(int statusCode, String volleyError, String response) {
            // A failed request is only logged; the listener is not called.
            Timber.w("app version check failed: %s", volleyError);
        }
    }
}
