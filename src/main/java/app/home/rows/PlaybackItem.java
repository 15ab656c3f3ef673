package app.home.rows;

import l.a.j0.n_2;

/** Passes a flag that is set. */
public final class PlaybackItem implements n_2 {
    public static final PlaybackItem INSTANCE = new PlaybackItem();

    @Override
    public final boolean test(Object o) {
        return Boolean.TRUE.equals(o);
    }
}
