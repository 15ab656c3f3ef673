package app.config;

import l.a.j0.g_2;

/** Whether a video is a linear one. */
public final class VideoFlagReader implements g_2 {

    public static final VideoFlagReader INSTANCE = new VideoFlagReader();

    @Override
    public Object apply(Object o) {
        return LinearVideoPredicate.INSTANCE.test(o);
    }
}
