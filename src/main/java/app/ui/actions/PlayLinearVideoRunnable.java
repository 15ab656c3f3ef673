/*
 * A Runnable that holds an activity and a video; each run passes that same video to the activity's
 * openVideo.
 */
package app.ui.actions;

import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

/** Plays the linear video in the main screen's header. */
public final class PlayLinearVideoRunnable implements Runnable {
    public final CODESMainActivity activity;
    public final Video video;

    public PlayLinearVideoRunnable(CODESMainActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public final void run() {
        activity.openVideo(video);
    }
}
