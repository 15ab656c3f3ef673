package app.core.model;

import l.a.j0.g_2;

/** The time as a long of milliseconds. */
public final class TimeToLongFunction implements g_2<Number, Long> {
    public static final TimeToLongFunction INSTANCE = new TimeToLongFunction();

    @Override
    public Long apply(Number time) {
        return time.longValue();
    }
}
