/*
 * Gson type token for Map<String, ConfigEntry>, used to read JSON objects into ConfigEntry maps
 * keyed by string.
 */
package i.g.typeref;

import app.main.config.settings.entries.ConfigEntry;

import java.util.Map;

public class ProductMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ConfigEntry>> {
    public ProductMapTypeToken(MapReader owner) {
    }
}
