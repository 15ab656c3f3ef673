package app.core.prefs;

import java.util.concurrent.TimeUnit;

/**
 * Maps the millis elapsed since the last TV channel update to whether the channel is due for a
 * refresh: once a day. A channel never updated (stored time 0) is always due.
 */
public final class ChannelUpdateDue implements l.a.j0.g_2<Long, Boolean> {
    public static final ChannelUpdateDue INSTANCE = new ChannelUpdateDue();
    public static final long UPDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);

    @Override
    public Boolean apply(Long elapsed) {
        return elapsed >= UPDATE_INTERVAL_MS;
    }
}
