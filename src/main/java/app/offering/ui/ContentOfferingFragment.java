package app.offering.ui;

import app.playback.ads.PlaybackController;

/**
 * A cue screen that offers contents over the playback: the content chosen (ContentSelectListener)
 * moves the playback's cue queue to that content's index.
 */
public class ContentOfferingFragment extends PlaybackFragment<PlaybackController> {

    @Override
    public void onPlaybackReady(PlaybackController playback) {
    }
}
