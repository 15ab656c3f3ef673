package app.playback.ads;

/**
 * The playback URL is signed: the controller is ready, and the video is the content the viewer is
 * on (also after next, previous or a jump, so the cues loaded are this video's). A video with cues
 * waits for them (the cue controller completes the cue check, or plays its pre-roll first); any
 * other video shows at once and the player opens it (it prepares the media once a player view is
 * attached).
 */
public final class PlaybackUrlPreparedTask implements Runnable {
    public final PlaybackUrlListener listener;

    public PlaybackUrlPreparedTask(PlaybackUrlListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlaybackController controller = listener.controller;
        // A newer video was set meanwhile: its own preparation goes on.
        if (controller.videoPlayer.currentVideo != listener.video) return;
        controller.isReady = true;
        com.prinorix.app.App.instance.component.getCurrentContent().setContent(listener.video);
        if (listener.video.hasCues()) {
            // the cue controller completes each video's cue check once: this one's is still to come
            controller.adsManager.finished = false;
            controller.sessionTracker.trackCues(controller.videoPlayer.getCueList());
        } else {
            controller.updatePlaybackItem(PlaybackItem.VIDEO);
            controller.openVideo();
        }
    }
}
