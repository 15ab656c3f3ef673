/*
 * Maps any non-null AppConfig to Boolean.FALSE; a null argument throws NullPointerException from
 * Objects.requireNonNull.
 */
package app.tv.show.assets;

import app.config2.AppConfig;

import java.util.Objects;

public final class ValueToFalse implements l.a.j0.g_2<AppConfig, Boolean> {
    public static final ValueToFalse INSTANCE = new ValueToFalse();

    @Override
    public final Boolean apply(AppConfig appConfig) {
        Objects.requireNonNull(appConfig);
        return Boolean.FALSE;
    }
}
