package app.tvchannel;

import com.prinorix.entity.Video;

/** A content object already known to be a video, as a Video. */
public final class VideoObjectMapper implements l.a.j0.g_2 {
    public static final VideoObjectMapper INSTANCE = new VideoObjectMapper();

    @Override
    public final Object apply(Object object) {
        return (Video) object;
    }
}
