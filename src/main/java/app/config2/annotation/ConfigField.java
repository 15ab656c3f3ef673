package app.config2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The settings key of a config field; listOf/mapOf name the element type of a list or map. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigField {
    String value();

    Class<?> listOf() default Object.class;

    Class<?> mapOf() default Object.class;
}
