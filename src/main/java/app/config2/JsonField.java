package app.config2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON binding of config fields: {@link Name} gives the key a field is read from and written to
 * (see GsonProvider).
 */
public final class JsonField {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Name {
        String value();
    }

    private JsonField() {
    }
}
