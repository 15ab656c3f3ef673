package app.core.session;

import com.prinorix.entity.Video;

/** The linear video playing in the main screen's header. */
public class NowPlaying {
    public Video video;

    public void setVideo(Video video) {
        this.video = video;
    }
}
