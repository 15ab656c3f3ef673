package app.playback.ads;

import com.prinorix.entity.Video;

import l.a.j0.g_2;

/** Whether losing audio focus pauses the video: everything but live linear channels. */
public final class PausableVideoCheck implements g_2<Video, Boolean> {
    public static final PausableVideoCheck INSTANCE = new PausableVideoCheck();

    @Override
    public Boolean apply(Video video) {
        return !VideoPlaybackController.isLiveChannel(video);
    }
}
