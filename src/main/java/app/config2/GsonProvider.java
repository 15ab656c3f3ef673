package app.config2;

import java.lang.reflect.Field;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.prinorix.entity.Entities;

import app.config.model.json.JsonName;
import app.config2.annotation.ConfigField;
import app.config2.annotation.ConfigProperty;

/**
 * The one JSON parser of the app: Gson reading each field under the key its annotation names
 * (@JsonField.Name, @JsonName, @ConfigField, @ConfigProperty; @SerializedName is Gson's own),
 * else under the field name.
 */
public final class GsonProvider {

    public static final FieldNamingStrategy NAMING = GsonProvider::keyOf;

    private GsonProvider() {
    }

    /** The app's one Gson (Entities): these key names, and content read as the model of its type. */
    public static Gson create() {
        return Entities.GSON;
    }

    public static String keyOf(Field field) {
        JsonField.Name name = field.getAnnotation(JsonField.Name.class);
        if (name != null) {
            return name.value();
        }
        JsonName jsonName = field.getAnnotation(JsonName.class);
        if (jsonName != null) {
            return jsonName.value();
        }
        ConfigField configField = field.getAnnotation(ConfigField.class);
        if (configField != null) {
            return configField.value();
        }
        ConfigProperty property = field.getAnnotation(ConfigProperty.class);
        return property != null ? property.value() : field.getName();
    }
}
