package app.core.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Gson type of a stored String to String map. */
public class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
