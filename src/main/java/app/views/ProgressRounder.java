package app.views;

import l.a.j0.g_2;

/** A level progress rounded to a whole percent. */
public final class ProgressRounder implements g_2<Double, Long> {
    public static final ProgressRounder INSTANCE = new ProgressRounder();

    @Override
    public Long apply(Double value) {
        return Math.round(value);
    }
}
