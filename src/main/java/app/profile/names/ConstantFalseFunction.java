/*
 * Mapping function that takes a non-null AppTheme and answers Boolean.FALSE for every theme. A
 * null argument throws NullPointerException.
 */
package app.profile.names;

import java.util.Objects;

import app.config2.AppTheme;

import l.a.j0.g_2;

public final class ConstantFalseFunction implements g_2 {
    public static final ConstantFalseFunction INSTANCE = new ConstantFalseFunction();

    @Override
    public final Object apply(Object value) {
        Objects.requireNonNull((AppTheme) value);
        return Boolean.FALSE;
    }
}
