package app.core.prefs;

/** Maps a stored update time (epoch millis) to the millis elapsed since then. */
public final class ElapsedSinceUpdate implements l.a.j0.g_2<Long, Long> {
    public static final ElapsedSinceUpdate INSTANCE = new ElapsedSinceUpdate();

    @Override
    public Long apply(Long updateTime) {
        return System.currentTimeMillis() - updateTime;
    }
}
