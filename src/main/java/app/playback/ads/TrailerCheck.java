/*
 * A shared, stateless check that asks the video itself whether its type is "trailer".
 */
package app.playback.ads;

import com.prinorix.entity.Video;

import l.a.j0.g_2;

/** Whether the video is a trailer. */
public final class TrailerCheck implements g_2<Video, Boolean> {
    public static final TrailerCheck INSTANCE = new TrailerCheck();

    @Override
    public Boolean apply(Video video) {
        return video.checkVideoType("trailer");
    }
}
