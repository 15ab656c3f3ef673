package app.analytics;

import java.util.Map;

/** The value of a parameter entry, as the text Adjust takes. */
public final class EventParamValue implements l.a.j0.g_2<Map.Entry<String, Object>, String> {
    public static final EventParamValue INSTANCE = new EventParamValue();

    @Override
    public String apply(Map.Entry<String, Object> entry) {
        return String.valueOf(entry.getValue());
    }
}
