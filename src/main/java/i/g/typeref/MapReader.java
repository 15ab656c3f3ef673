/*
 * Parses JSON objects into maps of ConfigEntry by key with the given Gson. The three readers
 * differ only in the type token they pass, and each returns a non-null map.
 */
package i.g.typeref;

import com.google.gson.Gson;

import app.main.config.settings.entries.ConfigEntry;

import java.util.HashMap;
import java.util.Map;

/** Reads the channel, device and product settings, JSON objects of entries by id; empty when absent. */
public class MapReader {
    public final Gson gson;

    public MapReader(Gson gson) {
        this.gson = gson;
    }

    public Map<String, ConfigEntry> readChannels(String json) {
        return read(json, new ChannelMapTypeToken(this).getType());
    }

    public Map<String, ConfigEntry> readDevices(String json) {
        return read(json, new DeviceMapTypeToken(this).getType());
    }

    public Map<String, ConfigEntry> readProducts(String json) {
        return read(json, new ProductMapTypeToken(this).getType());
    }

    private Map<String, ConfigEntry> read(String json, java.lang.reflect.Type type) {
        // Null input and JSON that parses to null (such as the literal null) both give a new empty
        // HashMap; malformed JSON is left to Gson, which throws.
        Map<String, ConfigEntry> entries = json == null ? null : gson.fromJson(json, type);
        return entries != null ? entries : new HashMap<>();
    }
}
