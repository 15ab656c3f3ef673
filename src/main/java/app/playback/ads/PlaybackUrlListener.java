/*
 * Waits for a video's playback URL to be ready, then posts PlaybackUrlPreparedTask, holding the
 * controller and video, to the UI thread.
 */
package app.playback.ads;

import com.prinorix.entity.Video;

import app.core.util.common.Utils;

public class PlaybackUrlListener implements Video.VideoPlaybackUrlPrepared {
    public final PlaybackController controller;
    public final Video video;

    public PlaybackUrlListener(PlaybackController controller, Video video) {
        this.controller = controller;
        this.video = video;
    }

    @Override
    public void onVideoPlaybackUrlPrepared() {
        Utils.runOnUiThread(new PlaybackUrlPreparedTask(this));
    }
}
