/*
 * Static access to two private shared preference files, one for settings and one for playing
 * statistics. Each call looks its file up again through the application instance. Writes use
 * apply. Structured values such as the SDK settings and the playback defaults are kept as JSON
 * text through one shared Gson.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinorix.app.App;

import java.util.HashMap;
import java.util.Map;

import app.config2.ContentResponse;
import app.config2.GsonProvider;

/** The app's stored settings ("prefs") and its playing statistics ("prefs_stats"). */
public final class Preferences {

    /**
     * Made by the app's Gson provider and used for every JSON value stored in these preferences.
     */
    public static final Gson gson = GsonProvider.create();

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Preferences() {
    }

    public static SharedPreferences getPreferences() {
        return App.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getStatsPreferences() {
        return App.instance.getSharedPreferences("prefs_stats", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply returns at once and writes the file in the background; a read right after already
        // sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a missing key reads as a first launch.
        return getBoolean("param_first_launch", true);
    }

    public static String getParentEmail() {
        return getString("parentsEmailAddress", null);
    }

    /** Records now as the time the app last loaded its content. */
    public static void resetRefreshState() {
        // Stored as milliseconds since the epoch.
        getPreferences().edit().putLong("last_refresh_time", System.currentTimeMillis()).apply();
    }

    public static long getFreeToPlayTimestamp() {
        // -1 comes back when no timestamp was stored.
        return getLong("freeToPlayTimestamp", -1L);
    }

    public static String getFcmToken() {
        return getString("fcm_token", null);
    }

    public static String getIdfa() {
        return getString("idfa", null);
    }

    /** The IAB TCF consent string stored by the consent provider. */
    public static String getTcfConsent() {
        return getString("IABTCF_TCString", null);
    }

    public static String getLanguageCode() {
        return getString("language_code", "");
    }

    /** The SDK settings by SDK name; empty when none are stored. */
    public static Map<String, Map<String, String>> getSdks() {
        // A missing key parses "{}" into an empty map; the null check covers stored text that
        // parses to JSON null.
        Map<String, Map<String, String>> sdks = gson.fromJson(getString("sdks", "{}"),
                new TypeToken<HashMap<String, Map<String, String>>>() { }.getType());
        return sdks != null ? sdks : new HashMap<>();
    }

    public static void setSdks(Map<String, Map<String, String>> sdks) {
        putString("sdks", gson.toJson(sdks));
    }

    /** The playback defaults of the video service: skip settings; null clears them. */
    public static void setPlaybackDefaults(ContentResponse.PlaybackDefaults defaults) {
        // Putting a null string removes the key, so getSkipConfig then returns null.
        putString("playback_defaults", defaults != null ? gson.toJson(defaults) : null);
    }

    public static ContentResponse.PlaybackDefaults getSkipConfig() {
        // Reads back the JSON written by setPlaybackDefaults; Gson gives null when nothing is
        // stored.
        return gson.fromJson(getString("playback_defaults", null), ContentResponse.PlaybackDefaults.class);
    }

    public static void setLastPlaybackItem(String json) {
        putString("last_playback_item", json);
    }

    public static void setLastPlaybackItemType(String type) {
        putString("last_playback_item_type", type);
    }
}
