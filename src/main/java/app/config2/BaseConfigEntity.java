package app.config2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Base of the config models read by GsonProvider. initReferenceMap indexes the fields by their
 * config key and resolves string values of the form "@other_key" to the value of that key.
 */
public class BaseConfigEntity implements Serializable {

    private transient Map<String, Field> referenceMap;

    public void initReferenceMap() {
        referenceMap = new HashMap<>();
        for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    referenceMap.put(GsonProvider.keyOf(field), field);
                }
            }
        }
        try {
            for (Field field : referenceMap.values()) {
                Object value = field.get(this);
                if (value instanceof String && ((String) value).startsWith("@")) {
                    Field target = referenceMap.get(((String) value).substring(1));
                    if (target != null && target.getType() == field.getType()) {
                        field.set(this, target.get(this));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            Timber.e(e);
        }
    }
}
