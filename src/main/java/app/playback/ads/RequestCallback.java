package app.playback.ads;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.network.exception.DataRequestException;

import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

/**
 * The answer of a next, previous or jump request: its first video is opened in place of the
 * current one. Without one the navigation ends and the current video stays.
 */
public final class RequestCallback implements NetworkCallback<CODESContentObject> {
    public final VideoPlaybackController controller;

    public RequestCallback(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(ContentCallback<CODESContentObject> response) {
        Object first = null;
        try {
            first = response.get().getFirstItem().a;
        } catch (DataRequestException e) {
            Timber.e("navigation failed: %s", e.getMessage());
        }
        if (first instanceof Video) {
            controller.onNextContentPreLoaded((Video) first);
        } else {
            controller.navigating = false;
        }
    }
}
