package app.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prinorix.entity.Entities;
import com.prinorix.network.exception.DataRequestException;

/** What a request gave: its content, or the DataRequestException that stands for its failure. */
public class DataResult<T> {

    private final T data;
    private final DataRequestException error;

    public DataResult(T data, DataRequestException error) {
        this.data = data;
        this.error = error;
    }

    /** The content; throws the request's failure instead. */
    public T get() throws DataRequestException {
        if (error != null) {
            throw error;
        }
        return data;
    }

    /** Reads a JSON answer into type; see parse. */
    public static <T> DataResult<T> read(String body, Class<T> type) {
        try {
            return new DataResult<>(parse(body, type), null);
        } catch (DataRequestException e) {
            return new DataResult<>(null, e);
        }
    }

    /**
     * Reads a JSON answer into type with the entities' Gson, so content objects come back as their
     * classes. An empty answer, unreadable JSON or an object with an "error" message throws.
     */
    public static <T> T parse(String body, Class<T> type) throws DataRequestException {
        String error = errorOf(body);
        if (error != null) {
            throw new DataRequestException(error);
        }
        try {
            T data = Entities.toClass(body, type);
            if (data == null) {
                throw new DataRequestException("empty response");
            }
            return data;
        } catch (RuntimeException e) {
            throw new DataRequestException(e);
        }
    }

    /** The "error" message of a JSON object answer, or null when it has none. */
    public static String errorOf(String body) {
        return stringMember(body, "error");
    }

    /** The message of an error answer: its "error", else its "message", or null. */
    public static String failureMessage(String body) {
        String message = errorOf(body);
        return message != null ? message : stringMember(body, "message");
    }

    /** The named string member of a JSON object, or null. */
    public static String stringMember(String json, String name) {
        try {
            JsonElement element = json == null ? null : JsonParser.parseString(json);
            if (element != null && element.isJsonObject() && element.getAsJsonObject().has(name)
                    && element.getAsJsonObject().get(name).isJsonPrimitive()) {
                return element.getAsJsonObject().get(name).getAsString();
            }
        } catch (RuntimeException e) {
            // not JSON: parse reports it
        }
        return null;
    }
}
