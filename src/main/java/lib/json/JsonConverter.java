package lib.json;

import app.config2.GsonProvider;

/** Writes config objects as JSON with the config parser's key names. */
public class JsonConverter {

    public String toJson(Object value) {
        return GsonProvider.create().toJson(value);
    }
}
