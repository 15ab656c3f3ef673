/*
 * Handles the answer to a segments request for the linear video. On success the returned objects
 * become the player's new segments state, and the controller then schedules the next segments
 * update.
 */
package app.playback.ads;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.exception.DataRequestException;

import app.core.model.SegmentsLiveData;
import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

/** The segments of the linear video arrived: they are kept and the next one's start is awaited. */
public final class SegmentsLoadedCallback implements NetworkCallback<CODESContentObject> {
    public final PlaybackController controller;

    public SegmentsLoadedCallback(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(ContentCallback<CODESContentObject> response) {
        try {
            controller.videoPlayer.segments.setValue(new SegmentsLiveData.State(response.get().getObjects()));
            controller.scheduleSegmentsUpdate();
        } catch (DataRequestException e) {
            Timber.e("segments failed: %s", e.getMessage());
        }
    }
}
