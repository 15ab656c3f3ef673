/*
 * Only a cast: a non-Video throws, and null passes through unchanged.
 */
package app.core.ui;

import com.prinorix.entity.Video;

public final class ToVideo implements l.a.j0.g_2 {
    public static final ToVideo INSTANCE = new ToVideo();

    @Override
    public final Object apply(Object o) {
        return (Video) o;
    }
}
