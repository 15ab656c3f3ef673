package app.store;

import java.util.HashMap;
import java.util.Map;

/** What this app run remembers about the ads of its playback (values by key). */
public class SessionStore {
    public final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
