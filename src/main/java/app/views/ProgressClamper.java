package app.views;

import l.a.j0.g_2;

/** A level progress kept within 0 to 100 percent. */
public final class ProgressClamper implements g_2<Long, Long> {
    public static final ProgressClamper INSTANCE = new ProgressClamper();

    @Override
    public Long apply(Long value) {
        return Math.max(0L, Math.min(100L, value));
    }
}
