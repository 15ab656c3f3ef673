package app.views;

import l.a.j0.g_2;

/** A level progress percent as an int. */
public final class ProgressToIntConverter implements g_2<Long, Integer> {
    public static final ProgressToIntConverter INSTANCE = new ProgressToIntConverter();

    @Override
    public Integer apply(Long value) {
        return value.intValue();
    }
}
