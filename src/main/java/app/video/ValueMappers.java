package app.video;

import l.a.j0.g_2;

/** Small value mappings for optional chains. */
public final class ValueMappers {
    /** A number as an int. */
    public static final g_2<Number, Integer> TO_INT = Number::intValue;

    private ValueMappers() {
    }
}
