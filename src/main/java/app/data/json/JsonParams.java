package app.data.json;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/** The parameters of an event, sent as one JSON object (its toString). */
public class JsonParams extends LinkedHashMap<String, Object> {
    private static final Gson gson = new Gson();

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
