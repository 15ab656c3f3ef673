package app.analytics;

import java.util.Map;

/** The value of a parameter entry, as the text Adjust takes. */
public final class RegisterParamValue implements l.a.j0.g_2<Map.Entry<String, Object>, String> {
    public static final RegisterParamValue INSTANCE = new RegisterParamValue();

    @Override
    public String apply(Map.Entry<String, Object> entry) {
        return String.valueOf(entry.getValue());
    }
}
