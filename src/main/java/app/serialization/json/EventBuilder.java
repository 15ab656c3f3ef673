package app.serialization.json;

import com.google.gson.Gson;
import com.prinorix.helpers.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A JSON object built key by key (event parameters, text tokens), or read from JSON text. */
public class EventBuilder {
    public final JSONObject json;

    public EventBuilder() {
        json = new JSONObject();
    }

    /** Reads a JSON object; any other text throws JSONException. */
    public EventBuilder(String text) {
        try {
            json = new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    /** The value under name as text, "" when there is none. */
    public String optString(String name) {
        return json.optString(name);
    }

    public EventBuilder add(String name, String value) {
        try {
            json.put(name, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
        return this;
    }

    /** Puts the list under name as a JSON array of its items as Gson writes them. */
    public EventBuilder addList(String name, List<?> values) {
        try {
            json.put(name, new JSONArray(new Gson().toJson(values)));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
