/*
 * Builds and sends server-to-server attribution events. start() fills the shared
 * AdjustRequestBuilder singleton with the app token, the authorization and content headers, and a
 * set of device and app parameters. It also loads the enabled-event list and the event-token map
 * from the player config. The tracking calls (onLogin, onRegister, trackEvent, trackRevenue) check
 * the started flag, the consent opt-out and isEventEnabled, then pass an event name and its
 * parameters to the same builder's send with a result callback. start must run first, because each
 * tracking method returns without sending while started is false.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.common.Constants;
import app.config.ConfigManager;
import app.config2.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import l.a.k0.d2;
import l.a.k0.p2;
import timber.log.Timber;

public class AdjustTracker implements AdjustTrackerInterface {

    public final Context context;
    /**
     * Set only by start and never cleared here; every tracking method returns early while it is
     * false.
     */
    public boolean started = false;
    /**
     * Maps an event name to its event token; start replaces this initial empty map with the config
     * value, and if that value is null, isEventEnabled returns false for every event.
     */
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Null until start loads it from config; isEventEnabled returns false while it is null.
     */
    public List<String> enabledEvents;

    public AdjustTracker(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public void start(String appToken) {
        String secretKey = ConfigManager.getPlayerConfig().f(AppConfig::getAdjustS2SToken).j(null);
        // Both the app token and the S2S secret are required; without either, nothing is set up
        // and started stays false, so later tracking calls do nothing.
        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(secretKey)) return;
        // Prevents a second start from overwriting the shared builder, and prevents starting after
        // the user has opted out.
        if (started || isOptedOut()) return;
        if (context == null) return;

        // The flag is set before the builder is filled, so an exception further down still leaves
        // the tracker marked as started.
        started = true;
        Integer code = Constants.CODE;

        enabledEvents = ConfigManager.getPlayerConfig().f(AppConfig::getAdjustEnabledEvents).j(null);
        extraParams = ConfigManager.getPlayerConfig().f(AppConfig::getAdjustEventTokens).j(null);

        // The builder is a singleton, so these headers and parameters stay in place for every
        // later send from any tracking method.
        AdjustRequestBuilder adjust = AdjustRequestBuilder.getInstance();
        Map<String, String> eventTokens = extraParams;
        if (!TextUtils.isEmpty(appToken)) {
            adjust.appToken = appToken;
        }
        if (!TextUtils.isEmpty(secretKey)) {
            adjust.headers.put("Authorization", "Bearer " + secretKey);
        }
        adjust.headers.put("User-Agent", "Adjust Streaming Job (akka-http)");
        adjust.headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Tokens are copied to the builder only when the config gave a non-empty map; otherwise
        // the builder keeps whatever tokens it already held.
        if (eventTokens != null && !eventTokens.isEmpty()) {
            adjust.eventTokens = eventTokens;
        }
        adjust.retryCount = 0;
        adjust.startedAt = System.currentTimeMillis();
        adjust.updatedAt = System.currentTimeMillis();

        adjust.parameters.put("s2s", "1");
        adjust.parameters.put("app_token", appToken);
        // gps_adid is added only when the advertising ID provider returns a non-empty ID;
        // otherwise the key is not written.
        if (!TextUtils.isEmpty(((AdvertisingIdProvider) App.instance.services.advertisingIdProvider()).getAdvertisingId())) {
            adjust.parameters.put("gps_adid", ((AdvertisingIdProvider) App.instance.services.advertisingIdProvider()).getAdvertisingId());
        }
        adjust.parameters.put("android_id", android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        // Rewrites app_token from the builder's stored token, mapping null to an empty string;
        // appToken is non-empty here, so it was stored just above.
        String storedToken = adjust.appToken;
        adjust.parameters.put("app_token", storedToken == null ? "" : storedToken);
        adjust.parameters.put("app_version", "15.212");
        adjust.parameters.put("app_version_short", "15.212");
        adjust.parameters.put("package_name", App.instance.getApplicationContext().getPackageName());
        adjust.parameters.put("time_spent", "0");
        String trackingLimit = ((AdvertisingIdProvider) App.instance.services.advertisingIdProvider()).getLimitAdTracking();
        // An empty or "0" limit-ad-tracking value counts as tracking enabled and sends "1"; any
        // other value, such as "1", sends "0".
        boolean trackingEnabled = TextUtils.isEmpty(trackingLimit) || trackingLimit.equals("0");
        adjust.parameters.put("tracking_enabled", !trackingEnabled ? "0" : "1");
        adjust.parameters.put("environment", "production");
        adjust.parameters.put("country", !TextUtils.isEmpty(App.instance.getCountry()) ? App.instance.getCountry() : "us");
        adjust.parameters.put("language", Locale.getDefault().getLanguage());
        adjust.parameters.put("os_name", "android");
        adjust.parameters.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // created_at and sent_at both hold the epoch milliseconds from start, and nothing in this
        // class refreshes them per send.
        adjust.parameters.put("created_at", String.valueOf(System.currentTimeMillis()));
        adjust.parameters.put("sent_at", String.valueOf(System.currentTimeMillis()));
        adjust.parameters.put("device_type", "tv");
        adjust.parameters.put("device_name", Build.MODEL);
        adjust.parameters.put("ip_address", App.instance.ipAddress);
        String defaultAgent = System.getProperty("http.agent");
        App app = App.instance;
        // Uses the app's user agent when the App instance exists, and the JVM http.agent property
        // otherwise.
        adjust.parameters.put("user_agent", app != null ? app.getUserAgent() : defaultAgent);
    }

    /**
     * With checkToken false, this only needs a non-empty name and both config values loaded. With
     * true, the event must also be in the enabled list and map to a non-null token. Example:
     * enabled [purchase] and tokens {purchase: t1} give true for ("purchase", true) and false for
     * ("login", true), but true for ("login", false).
     */
    public final boolean isEventEnabled(String event, boolean checkToken) {
        return !TextUtils.isEmpty(event) &&
                extraParams != null &&
                enabledEvents != null &&
                (!checkToken || (enabledEvents.contains(event) && extraParams.containsKey(event) && extraParams.get(event) != null));
    }

    /**
     * Only user_id is sent and the method argument is dropped; the login check skips the token
     * test, so it passes once both config values have loaded.
     */
    public void onLogin(String id, String method) {
        if (!started || isOptedOut() || context == null || !isEventEnabled("login", false)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", id);
        AdjustRequestBuilder.getInstance().send("login", null, params, LoginResultCallback.INSTANCE);
    }

    public void onRegister(Map<String, Object> attributes) {
        if (!started || isOptedOut() || context == null || !isEventEnabled("register", false)) return;
        // The attribute entries are run through the collector built from each entry's key and
        // RegisterParamValue, and the result is cast to the parameter map for the register event.
        p2 entries = k.c.y.a.w1(attributes.entrySet());
        l.a.k0.i_2 collector = l.a.k0.d0.d(Map.Entry::getKey, RegisterParamValue.INSTANCE);
        Map params = (Map) ((d2) entries).g(collector);
        AdjustRequestBuilder.getInstance().send("register", null, params, RegisterResultCallback.INSTANCE);
    }

    /**
     * Unlike login and register, this needs the event to be in the enabled list and to have a
     * configured token; type must be non-empty but is not sent.
     */
    public void trackEvent(String event, String type, Map<String, Object> attributes) {
        if (!started || isOptedOut() || TextUtils.isEmpty(event) || TextUtils.isEmpty(type) || !isEventEnabled(event, true) || context == null) return;
        p2 entries = k.c.y.a.w1(attributes.entrySet());
        l.a.k0.i_2 collector = l.a.k0.d0.d(Map.Entry::getKey, EventParamValue.INSTANCE);
        Map params = (Map) ((d2) entries).g(collector);
        AdjustRequestBuilder.getInstance().send(event, null, params, EventResultCallback.INSTANCE);
    }

    public void trackRevenue(String eventType, double revenue, String currency, String useType, String idName, String videoName, String videoCategory, boolean trackAsRental) {
        // Only currency and eventType's enablement are validated; useType, idName, videoName and
        // videoCategory are accepted but not sent.
        if (isOptedOut() || !started || currency == null || !isEventEnabled(eventType, true) || context == null) return;
        String event = eventType;
        // Rental purchases are sent under the name "rental", while the enablement check above
        // still used eventType.
        if (trackAsRental) {
            event = "rental";
        }
        Map<String, String> adjust = new HashMap<>();
        adjust.put("revenue", String.valueOf(revenue));
        adjust.put("currency", currency);
        // Revenue goes in the second argument as strings, e.g. 4.99 becomes "4.99", and the
        // parameter map is null, the reverse of the other events.
        AdjustRequestBuilder.getInstance().send(event, adjust, null, RevenueResultCallback.INSTANCE);
    }

    @Override
    public boolean isOptedOut() {
        // Every tracking call asks this on each call, so an opt-out that happens after start stops
        // later sends.
        return ConsentChecker.isOptedOut(this);
    }

}
