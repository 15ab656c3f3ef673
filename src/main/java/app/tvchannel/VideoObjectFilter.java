package app.tvchannel;

import com.prinorix.entity.Video;

/** Keeps the videos of a list of content objects. */
public final class VideoObjectFilter implements l.a.j0.n_2 {
    public static final VideoObjectFilter INSTANCE = new VideoObjectFilter();

    @Override
    public final boolean test(Object object) {
        return object instanceof Video;
    }
}
