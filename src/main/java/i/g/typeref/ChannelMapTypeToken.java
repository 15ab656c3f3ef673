/*
 * Gson TypeToken capturing Map<String, ConfigEntry>, so JSON objects deserialize into string-keyed
 * ConfigEntry maps.
 */
package i.g.typeref;

import app.main.config.settings.entries.ConfigEntry;

import java.util.Map;

public class ChannelMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ConfigEntry>> {
    public ChannelMapTypeToken(MapReader owner) {
    }
}
