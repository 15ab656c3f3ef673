package app.core.model;

import l.a.j0.n_2;

/** Keeps a time that lies ahead. */
public final class PositiveTimeFilter implements n_2<Long> {
    public static final PositiveTimeFilter INSTANCE = new PositiveTimeFilter();

    @Override
    public boolean test(Long time) {
        return time > 0L;
    }
}
